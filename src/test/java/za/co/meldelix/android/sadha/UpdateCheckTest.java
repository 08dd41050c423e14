/*
 * Checks the update prompt MainActivity builds from remote config values. No dialog appears when
 * no newer version is published. A newer version gives a closable AppUpdateDialog that opens the
 * store listing, and a forced update gives one with no close button. Values are published
 * statically before each activity is built and reset after every test.
 */
package za.co.meldelix.android.sadha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private MainActivity activity;

    /**
     * start assigns its arguments to these keys by position, so this order is the order of start's
     * arguments.
     */
    private static final String[] KEYS = {"update_title", "update_description", "latest_version", "force_update_version"};

    @After
    public void unpublish() {
        for (final String key : KEYS) {
            // Publishing is static, so each key is set back to null to keep one test's values out
            // of the next.
            FirebaseRemoteConfig.publish(key, null);
        }
    }

    private Dialog start(final String... values) {
        for (int i = 0; i < values.length; i++) {
            FirebaseRemoteConfig.publish(KEYS[i], values[i]);
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        // Idling the main looper runs work posted during start-up, so any dialog it shows exists
        // before getLatestDialog is called; that method gives null when no dialog was shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noNewerVersionShowsNoDialog() {
        assertNull(start("Update", "Message", "140", "140"));
    }

    @Test
    public void newerVersionShowsAClosableDialogThatOpensTheStore() {
        final Dialog dialog = start("New version", "Faster lookups", "141", "140");
        assertTrue(dialog instanceof AppUpdateDialog);
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Faster lookups", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());

        dialog.findViewById(R.id.tvUpdateNow).performClick();
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=za.co.meldelix.android.sadha", store.getDataString());

        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeClosed() {
        // With an empty title and description, the dialog falls back to its default title.
        final Dialog dialog = start("", "", "150", "141");
        assertEquals(View.GONE, dialog.findViewById(R.id.ivClose).getVisibility());
        assertEquals("Update Available", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
    }
}
