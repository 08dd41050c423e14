/*
 * Maps a speed-dial action to a lookup: each of the three known item ids opens the lookup dialog
 * with its own action string, idverification, maritalstatus or deceasedstatus.
 */
package za.co.meldelix.android.sadha;

import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

public final class SpeedDialActionListener implements SpeedDialView.OnActionSelectedListener {
    final MainActivity activity;

    SpeedDialActionListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onActionSelected(final SpeedDialActionItem actionItem) {
        // The id is boxed to Integer so a null item yields null and falls through every branch.
        final Integer itemId = actionItem != null ? actionItem.getId() : null;
        if (itemId != null && itemId == R.id.fab_idservice_idverification) {
            MainActivity.showLookupDialog(activity, "idverification");
        } else if (itemId != null && itemId == R.id.fab_idservice_maritalstatus) {
            MainActivity.showLookupDialog(activity, "maritalstatus");
        } else if (itemId != null && itemId == R.id.fab_idservice_deceasedstatus) {
            MainActivity.showLookupDialog(activity, "deceasedstatus");
        }
        // true is returned for every item, including unknown ones and null.
        return true;
    }

}
