/*
 * Dismisses the given AppUpdateDialog when the view this listener is set on is tapped.
 */
package za.co.meldelix.android.sadha;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

    final AppUpdateDialog dialog;

    DialogCloseListener(final AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
            dialog.dismiss();
    }

}
