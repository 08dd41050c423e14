/*
 * Persists the email-notification switch: each change stores the new checked state as the
 * "email-notification" boolean in the private "app.settings" preferences.
 */
package za.co.meldelix.android.sadha;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

final class EmailNotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    EmailNotificationToggleListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SharedPreferences.Editor editor;
        if (isChecked) {
            editor = activity.getSharedPreferences("app.settings", Context.MODE_PRIVATE).edit();
            editor.putBoolean("email-notification", true);
        } else {
            editor = activity.getSharedPreferences("app.settings", Context.MODE_PRIVATE).edit();
            editor.putBoolean("email-notification", false);
        }

        // apply updates memory at once and writes to disk in the background, so the toggle handler
        // does not block on file I/O.
        editor.apply();
    }
}
