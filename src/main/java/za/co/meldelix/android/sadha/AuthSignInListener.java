/*
 * Finishes a sign-in task. On success it reads the now-current user, saves its id, name and email
 * through MainActivity, refreshes the user UI and shows a greeting. On failure it reports the
 * error and resets the UI to signed-out. Either way it dismisses the progress snackbar passed in.
 */
package za.co.meldelix.android.sadha;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

final class AuthSignInListener implements OnCompleteListener<AuthResult> {
    final MainActivity activity;
    final Snackbar snackbar;

    AuthSignInListener(final MainActivity mainActivity, final Snackbar snackbar) {
        this.activity = mainActivity;
        this.snackbar = snackbar;
    }

    @Override
    public final void onComplete(final Task<AuthResult> task) {

        if (task.isSuccessful()) {

            final FirebaseUser user = MainActivity.getAuth(activity).getCurrentUser();
            // Each field is null-guarded separately, so a success with no current user saves nulls
            // and greets with "Welcome null".
            final String displayName = user != null ? user.getDisplayName() : null;
            MainActivity.saveUserDetails(activity, user != null ? user.getUid() : null, displayName, user != null ? user.getEmail() : null);
            MainActivity.updateUserUI(activity, user);
            // The greeting anchors on the focused view when there is one, else on the drawer
            // layout.
            final View currentFocus = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.findCachedView(ViewIds.drawer_layout);
            Snackbar.make(currentFocus, "Welcome " + displayName, Snackbar.LENGTH_LONG).show();

        } else {
            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
            MainActivity.updateUserUI(activity, null);
        }

        snackbar.dismiss();
    }
}
