/*
 * Binds one bottom-sheet entry to an option string: a tap passes that option to the activity's
 * refreshTokenAndRun and then closes the sheet.
 */
package za.co.meldelix.android.sadha;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

final class BottomSheetItemClickListener implements View.OnClickListener {

    final MainActivity activity;
    /**
     * Only this value differs between entries that share this class.
     */
    final String option;
    final BottomSheetDialog dialog;

    BottomSheetItemClickListener(final MainActivity mainActivity, final String option, final BottomSheetDialog dialog) {
        this.activity = mainActivity;
        this.option = option;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        activity.refreshTokenAndRun(option);
        dialog.dismiss();
    }

}
