/*
 * A Runnable whose run creates a ZeroArgLambda that holds a reference back to this launcher.
 */
package za.co.meldelix.android.sadha;

final class LambdaLauncher implements Runnable {

    final MainActivity activity;

    LambdaLauncher(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        new ZeroArgLambda(this);
    }

}
