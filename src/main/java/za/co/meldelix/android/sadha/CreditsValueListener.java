/*
 * Copies a credit balance read from the database into the activity each time the listener fires. A
 * missing or null value is ignored, so the last shown count stays.
 */
package za.co.meldelix.android.sadha;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class CreditsValueListener implements ValueEventListener {

    final MainActivity activity;

    CreditsValueListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        final Integer credits = snapshot.getValue(int.class);

        if (credits != null) {
            // Only the activity is updated; nothing is written back.
            MainActivity.setCreditCount(activity, credits);
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
