/*
 * Handles the toolbar menu. The share item calls shareIdDetails with "share", and every click,
 * matched or not, is reported as consumed by returning true.
 */
package za.co.meldelix.android.sadha;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    final MainActivity activity;

    ToolbarMenuListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.tb_card_share) {
            MainActivity.shareIdDetails(activity, "share");
        }
        return true;
    }

}
