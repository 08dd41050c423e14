/*
 * Opens this app's store listing on click, starting the view intent through the context of the
 * dialog passed in.
 */
package za.co.meldelix.android.sadha;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class UpdateNowClickListener implements View.OnClickListener {

    final AppUpdateDialog dialog;

    UpdateNowClickListener(final AppUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + dialog.context.getPackageName())));
    }

}
