package za.co.meldelix.android.sadha;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import za.co.meldelix.android.sadha.objects.User;

public final class UserLoadListener implements ValueEventListener {

    final MainActivity activity;
    final String name;
    final String surname;
    final DatabaseReference callback;

    UserLoadListener(final MainActivity activity, final String name, final String surname, final DatabaseReference callback) {
        this.activity = activity;
        this.name = name;
        this.surname = surname;
        this.callback = callback;
    }

    @Override
    public void onDataChange(final DataSnapshot snapshot) {
        final User user = snapshot.getValue(User.class);

        if (user != null) {
            final User firebaseUser = new User(String.valueOf(name), String.valueOf(surname), user.getCredits());
            MainActivity.setFirebaseRDBUser(activity, firebaseUser);
            callback.setValue(firebaseUser);
        } else {
            final User firebaseUser = new User(String.valueOf(name), String.valueOf(surname), 0);
            MainActivity.setFirebaseRDBUser(activity, firebaseUser);
            callback.setValue(firebaseUser);
        }

    }

    @Override
    public void onCancelled(DatabaseError error) {
    }
}
