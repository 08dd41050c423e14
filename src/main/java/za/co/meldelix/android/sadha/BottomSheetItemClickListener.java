package za.co.meldelix.android.sadha;

import android.view.View;

final class BottomSheetItemClickListener implements View.OnClickListener {

    final MainActivity activity;
    final String option;
    final com.google.android.material.bottomsheet.h dialog;

    BottomSheetItemClickListener(final MainActivity mainActivity, final String option, final com.google.android.material.bottomsheet.h dialog) {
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
