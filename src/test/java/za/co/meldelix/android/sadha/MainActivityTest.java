/*
 * Drives MainActivity under Robolectric through its visible behaviour: start-up views, the ID
 * number field filling the details card, saving valid numbers as suggestions, sharing the card,
 * and the registration of the messaging service. Each test gets a fresh activity from start and
 * checks only views and started intents. Typing alone triggers parsing, because every assertion
 * comes straight after setText, with no click or looper idle in between.
 */
package za.co.meldelix.android.sadha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import za.co.meldelix.android.sadha.helper.MessagingService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private AutoCompleteTextView idNumber;

    @Before
    public void start() {
        // setupActivity takes the activity through create, start and resume, so views and
        // listeners are in place before each test.
        activity = Robolectric.setupActivity(MainActivity.class);
        idNumber = (AutoCompleteTextView) activity.findCachedView(ViewIds.idnumber);
    }

    /**
     * Reads the text of a view that must be a TextView; a view of any other type makes the cast
     * throw ClassCastException.
     */
    private String text(final int id) {
        return ((TextView) activity.findCachedView(id)).getText().toString();
    }

    @Test
    public void startShowsMainViews() {
        assertNotNull(activity.getSupportActionBar());
        assertTrue(idNumber instanceof AppCompatAutoCompleteTextView);
        assertEquals(View.INVISIBLE, activity.findCachedView(ViewIds.clear_idnumber).getVisibility());
        // The AdView used here reports loading only after loadAd has been called and never clears
        // the flag, so this proves start-up requested an ad.
        assertTrue(((AdView) activity.findCachedView(ViewIds.ad_mainpage)).isLoading());
        assertTrue(activity.findCachedView(ViewIds.speedDial) instanceof SpeedDialView);
        assertNotNull(activity.findViewById(R.id.fab_idservice_idverification));
        assertNotNull(activity.findViewById(R.id.fab_idservice_maritalstatus));
        assertNotNull(activity.findViewById(R.id.fab_idservice_deceasedstatus));
        final NavigationView navigationView = (NavigationView) activity.findCachedView(ViewIds.nav_view);
        // With nobody signed in at start, the drawer header shows the signed-out label and the
        // sign-in item is visible.
        assertEquals(activity.getString(R.string.signed_out_user),
                ((TextView) navigationView.getHeaderView(0).findViewById(ViewIds.nav_tv_user)).getText().toString());
        assertTrue(navigationView.getMenu().findItem(R.id.nav_signin).isVisible());
    }

    @Test
    public void typingAnIdShowsItsDetailsAndClearEmptiesTheField() {
        // 0103140123086 is valid: its date part 010314 reads as 2001/03/14, the seventh digit 0
        // gives Female and the eleventh digit 0 gives South African.
        idNumber.setText("0103140123086");
        final Toolbar card = (Toolbar) activity.findCachedView(ViewIds.cardv_id_details_toolbar);
        assertEquals(View.VISIBLE, activity.findCachedView(ViewIds.cardv_id_details).getVisibility());
        assertEquals("0103140123086", card.getTitle().toString());
        assertEquals("Valid", card.getSubtitle().toString());
        assertEquals("2001/03/14", text(ViewIds.id_dob));
        assertEquals("Female", text(ViewIds.id_gender));
        assertEquals("South African", text(ViewIds.id_citizen));
        assertEquals(View.GONE, activity.findCachedView(ViewIds.row_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findCachedView(ViewIds.clear_idnumber).getVisibility());

        // 9310056347185 fails the checksum but still fills the card: the seventh digit 6 gives
        // Male and the eleventh digit 1 gives Other.
        idNumber.setText("9310056347185");
        assertEquals("Invalid", card.getSubtitle().toString());
        assertEquals("Male", text(ViewIds.id_gender));
        assertEquals("Other", text(ViewIds.id_citizen));

        // Six digits are too few for a full number, so the card is hidden again.
        idNumber.setText("931005");
        assertEquals(View.GONE, activity.findCachedView(ViewIds.cardv_id_details).getVisibility());
        activity.findCachedView(ViewIds.clear_idnumber).performClick();
        assertEquals("", idNumber.getText().toString());
        assertEquals(View.INVISIBLE, activity.findCachedView(ViewIds.clear_idnumber).getVisibility());
    }

    @Test
    public void validIdsAreSavedOnceAndDeletedFromTheDrawer() {
        // The invalid number is typed first and the valid one twice. A single suggestion
        // afterwards shows that invalid numbers are not saved and that a repeated number is stored
        // once.
        idNumber.setText("9310056347185");
        idNumber.setText("0103140123086");
        idNumber.setText("0103140123086");
        ListAdapter suggestions = idNumber.getAdapter();
        assertEquals(1, suggestions.getCount());
        assertEquals("0103140123086", suggestions.getItem(0));

        ((NavigationView) activity.findCachedView(ViewIds.nav_view)).getMenu().performIdentifierAction(R.id.nav_deleteids, 0);
        // The adapter is fetched again instead of reusing suggestions, so the check holds whether
        // the activity refreshes its adapter or sets a new one.
        assertEquals(0, idNumber.getAdapter().getCount());
    }

    @Test
    public void shareSendsTheDetailsShown() {
        // 8507225129085 is valid, born 1985/07/22, and its seventh digit 5 gives Male.
        idNumber.setText("8507225129085");
        ((Toolbar) activity.findCachedView(ViewIds.cardv_id_details_toolbar)).getMenu().performIdentifierAction(R.id.tb_card_share, 0);
        // Sharing goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT. Passing shared as the message prints the whole text when a check fails.
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("8507225129085 (Valid)"));
        assertTrue(shared, shared.contains("1985/07/22"));
        assertTrue(shared, shared.contains("Male"));
    }

    @Test
    public void messagingServiceIsRegisteredAndDropsMessages() {
        final Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
        assertEquals(MessagingService.class.getName(),
                activity.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(new Bundle()));
        // Idling runs anything the service posted to the main looper; the test only requires that
        // an empty message throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
