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

        if (task.e()) {

            final FirebaseUser idUser = MainActivity.getAuth(activity).a();
            final String uid = idUser != null ? idUser.M() : null;
            final FirebaseUser nameUser = MainActivity.getAuth(activity).a();
            final String displayName = nameUser != null ? nameUser.I() : null;
            final FirebaseUser emailUser = MainActivity.getAuth(activity).a();
            MainActivity.saveUserDetails(activity, uid, displayName, emailUser != null ? emailUser.J() : null);
            MainActivity.updateUserUI(activity, MainActivity.getAuth(activity).a());
            final View currentFocus = activity.getCurrentFocus();
            final FirebaseUser welcomeUser = MainActivity.getAuth(activity).a();
            Snackbar.make(currentFocus, "Welcome " + (welcomeUser != null ? welcomeUser.I() : null), Snackbar.LENGTH_LONG).l();

        } else {
            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Authentication Failed.", Snackbar.LENGTH_SHORT).l();
            MainActivity.updateUserUI(activity, (FirebaseUser) null);
        }

        snackbar.c();
    }
}
