/*
 * Creates or refreshes a user record. It reads the stored user once and builds a new User from the
 * given display name and email, keeping any stored credit count. It stores that User on the
 * activity and writes it back through the given reference.
 */
package za.co.meldelix.android.sadha;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import za.co.meldelix.android.sadha.objects.User;

public final class UserLoadListener implements ValueEventListener {

    final MainActivity activity;
    final String displayName;
    final String email;
    final DatabaseReference reference;

    UserLoadListener(final MainActivity activity, final String displayName, final String email, final DatabaseReference reference) {
        this.activity = activity;
        this.displayName = displayName;
        this.email = email;
        this.reference = reference;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        final User user = snapshot.getValue(User.class);

        if (user != null) {
            // String.valueOf turns a null name or email into the text "null" instead of a null
            // field.
            final User firebaseUser = new User(String.valueOf(displayName), String.valueOf(email), user.getCredits());
            MainActivity.setFirebaseRDBUser(activity, firebaseUser);
            reference.setValue(firebaseUser);
        } else {
            // With no stored user, the record starts at zero credits.
            final User firebaseUser = new User(String.valueOf(displayName), String.valueOf(email), 0);
            MainActivity.setFirebaseRDBUser(activity, firebaseUser);
            reference.setValue(firebaseUser);
        }

    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
