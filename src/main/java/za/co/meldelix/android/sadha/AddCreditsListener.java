package za.co.meldelix.android.sadha;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

public final class AddCreditsListener implements ValueEventListener {

    final MainActivity activity;
    final int amount;
    final DatabaseReference callback;

    AddCreditsListener(final MainActivity activity, final int amount, final DatabaseReference callback) {
        this.activity = activity;
        this.amount = amount;
        this.callback = callback;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        final Integer user = snapshot.getValue(int.class);

        if (user != null) {
            final int newValue = user + amount;
            callback.setValue(newValue);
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
