/*
 * Once a sign-out task completes, resets the user UI to signed-out. The task's result is not
 * inspected, so this happens on failure too.
 */
package za.co.meldelix.android.sadha;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class SignOutCompleteListener implements OnCompleteListener<Void> {

    final MainActivity activity;

    SignOutCompleteListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(final Task<Void> task) {
        MainActivity.updateUserUI(activity, null);
    }

}
