/*
 * Adds a fixed number of credits to a stored integer. It reads the current value once, writes back
 * the sum through the given reference, mirrors the sum into the activity, reports it and reopens
 * the lookup dialog for the pending action.
 */
package za.co.meldelix.android.sadha;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public final class AddCreditsListener implements ValueEventListener {

    final MainActivity activity;
    final int amount;
    final DatabaseReference reference;

    AddCreditsListener(final MainActivity activity, final int amount, final DatabaseReference reference) {
        this.activity = activity;
        this.amount = amount;
        this.reference = reference;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        // A missing node yields null here, which takes the error branch rather than treating the
        // balance as zero.
        final Integer credits = snapshot.getValue(int.class);

        if (credits != null) {
            // For example, a stored 3 with amount 5 writes 8 and shows "Availible: 8".
            final int newValue = credits + amount;
            reference.setValue(newValue);
            MainActivity.setCreditCount(activity, newValue);
            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Successfully Added " + amount + " Credits. Availible: " + newValue, Snackbar.LENGTH_LONG).show();
            MainActivity.showLookupDialog(activity, MainActivity.getPendingAction(activity));
        } else {
            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Error Adding Credits", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
