package za.co.meldelix.android.sadha;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

final class AuthSignInListener<TResult> implements OnCompleteListener<AuthResult> {
    final MainActivity activity;
    final Snackbar snackbar;

    AuthSignInListener(final MainActivity mainActivity, final Snackbar snackbar) {
        this.activity = mainActivity;
        this.snackbar = snackbar;
    }

    @Override
    public final void onComplete(final Task<AuthResult> task) {

        if (task.isSuccessful()) {

            final FirebaseUser idUser = MainActivity.getAuth(activity).getCurrentUser();
            final String uid = idUser != null ? idUser.getUid() : null;
            final FirebaseUser nameUser = MainActivity.getAuth(activity).getCurrentUser();
            final String displayName = nameUser != null ? nameUser.getDisplayName() : null;
            final FirebaseUser emailUser = MainActivity.getAuth(activity).getCurrentUser();
            MainActivity.saveUserDetails(activity, uid, displayName, emailUser != null ? emailUser.getEmail() : null);
            MainActivity.updateUserUI(activity, MainActivity.getAuth(activity).getCurrentUser());
            final View currentFocus = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.findCachedView(ViewIds.drawer_layout);
            final FirebaseUser welcomeUser = MainActivity.getAuth(activity).getCurrentUser();
            Snackbar.make(currentFocus, "Welcome " + (welcomeUser != null ? welcomeUser.getDisplayName() : null), Snackbar.LENGTH_LONG).show();

        } else {
            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
            MainActivity.updateUserUI(activity, (FirebaseUser) null);
        }

        snackbar.dismiss();
    }
}
