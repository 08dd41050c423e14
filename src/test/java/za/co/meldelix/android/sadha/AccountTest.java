/*
 * Robolectric tests that drive MainActivity as a user would, through the drawer, the speed dial,
 * the ID field and the lookup sheet. They then check Firebase data, snackbar text and drawer
 * titles. Every test starts from a freshly created activity, and stop() resets the shared sign-in,
 * database, billing flag and any server so that no test leaks state into the next. Asynchronous
 * work is settled by idling the main looper after each action, which is why most helpers end with
 * idle().
 */
package za.co.meldelix.android.sadha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.leinardi.android.speeddial.SpeedDialView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import api.LookupApi;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import za.co.meldelix.android.sadha.objects.User;

/** The jobs of a signed-in user, run through MainActivity against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A new activity for each test, created in start().
     */
    private MainActivity activity;
    /**
     * Lookup server for the tests that need one; null otherwise, which stop() checks.
     */
    private MockWebServer server;

    @Before
    public void start() {
        // setupActivity runs create, start and resume, so onCreate's wiring and updateUserUI have
        // already happened.
        activity = Robolectric.setupActivity(MainActivity.class);
        // the user has tapped the ID field; Robolectric reports focus only when told
        shadowOf(activity).setCurrentFocus(activity.findCachedView(ViewIds.idnumber));
    }

    @After
    public void stop() throws IOException {
        // FirebaseAuth, the database and the billing flag are process-wide, so each is reset here;
        // setValue(null) on the root removes every stored user and balance.
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().setValue(null);
        BillingClient.setPaysForTest(false);
        if (server != null) {
            server.shutdown();
        }
    }

    private void idle() {
        // Advances the main looper's clock by 500 ms, running the callbacks and snackbar changes
        // that the last action posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Menu drawer() {
        return ((NavigationView) activity.findCachedView(ViewIds.nav_view)).getMenu();
    }

    private void clickDrawer(final int id) {
        // performIdentifierAction dispatches to onNavigationItemSelected just as a tap on that
        // item would.
        drawer().performIdentifierAction(id, 0);
        idle();
    }

    private void pickAccount(final Intent account) {
        clickDrawer(R.id.nav_signin);
        // Answers the intent that the sign-in item started, using RESULT_OK and the given account
        // extras; an Intent without a token is the refused case.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, account);
        idle();
    }

    /**
     * Sets the balance only after sign-in, when loadCredits has already run, so the drawer keeps
     * showing the earlier balance until credits are loaded again.
     */
    private String signIn(final int credits) {
        pickAccount(new Intent().putExtra("id_token", "token-ann").putExtra("display_name", "Ann").putExtra("email", "ann@example.com"));
        final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference("users").child(uid).child("credits").setValue(credits);
        return uid;
    }

    private <T> T read(final String path, final Class<T> type) {
        // Works only because the listener fires before addListenerForSingleValueEvent returns; a
        // later callback would leave the array empty and the result null.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot snapshot) {
                value[0] = snapshot.getValue(type);
            }

            @Override
            public void onCancelled(final DatabaseError error) {
            }
        });
        return type.cast(value[0]);
    }

    private String text(final int id) {
        return ((TextView) activity.findCachedView(id)).getText().toString();
    }

    private String header(final int id) {
        return ((TextView) ((NavigationView) activity.findCachedView(ViewIds.nav_view)).getHeaderView(0).findViewById(id)).getText().toString();
    }

    private String snackbar() {
        // Reads the text of the snackbar currently attached to the activity, using the Material
        // library's own view id.
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private BottomSheetDialog openSheet(final String idNumber, final int action) {
        ((TextView) activity.findCachedView(ViewIds.idnumber)).setText(idNumber);
        activity.findViewById(action).performClick();
        idle();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    private void lookup(final String idNumber, final int action) {
        // Confirms the sheet with Yes, which spends a credit on the lookup, then idles until the
        // result is shown.
        openSheet(idNumber, action).findViewById(ViewIds.btn_yes).performClick();
        idle();
    }

    @Test
    public void signInWritesTheUserAndShowsItInTheHeader() {
        final String uid = signIn(0);
        assertEquals("Welcome Ann", snackbar());
        final User user = read("users/" + uid, User.class);
        assertEquals("Ann", user.getDisplayName());
        assertEquals("ann@example.com", user.getEmail());
        assertEquals("Ann", header(ViewIds.nav_tv_user));
        assertEquals("ann@example.com", header(ViewIds.nav_tv_email));
        assertFalse(drawer().findItem(R.id.nav_signin).isVisible());
    }

    @Test
    public void refusedSignInLeavesTheUserSignedOut() {
        // An empty Intent carries no account, so the sign-in task fails before Firebase is asked.
        pickAccount(new Intent());
        assertEquals("Authentication Failed.", snackbar());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(activity.getString(R.string.signed_out_user), header(ViewIds.nav_tv_user));
    }

    @Test
    public void signOutRestoresTheSignedOutDrawer() {
        signIn(0);
        clickDrawer(R.id.nav_signout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(activity.getString(R.string.signed_out_user), header(ViewIds.nav_tv_user));
        assertTrue(drawer().findItem(R.id.nav_signin).isVisible());
        assertFalse(drawer().findItem(R.id.nav_signout).isVisible());
    }

    @Test
    public void signedOutLookupAsksToSignIn() {
        activity.findViewById(R.id.fab_idservice_idverification).performClick();
        idle();
        assertEquals(activity.getString(R.string.sign_in_first), snackbar());
        // No dialog was ever created, because showLookupDialog returns before building the sheet
        // for a signed-out user.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void creditsFromTheDatabaseShowInTheDrawerAndTheSheet() {
        // The first sign-in stores 7 only after its credit load has run; signing out and in again
        // makes the next load read that 7.
        signIn(7);
        clickDrawer(R.id.nav_signout);
        signIn(7);
        assertEquals("Credits: 7", drawer().findItem(R.id.nav_credits).getTitle().toString());
        final BottomSheetDialog sheet = openSheet("8507225129085", R.id.fab_idservice_idverification);
        assertEquals("Credits: 7", ((TextView) sheet.findViewById(ViewIds.dialog_detailedid_credits)).getText().toString());
    }

    @Test
    public void idVerificationShowsTheNamesAndReloadsTheCredits() throws IOException {
        // The lookup API is served at the app's own api_url, so the activity needs no other
        // setting.
        server = LookupApi.start(MainActivity.getApiUrl(activity));
        final String uid = signIn(3);
        lookup("8507225129085", R.id.fab_idservice_idverification);
        assertEquals("Johannes Pieter", text(ViewIds.id_name));
        assertEquals("van der Merwe", text(ViewIds.id_surname));
        // One lookup lowers 3 credits to 2, both in the database and, after a reload, in the
        // drawer.
        assertEquals(Integer.valueOf(2), read("users/" + uid + "/credits", Integer.class));
        assertEquals("Credits: 2", drawer().findItem(R.id.nav_credits).getTitle().toString());
    }

    @Test
    public void maritalStatusShowsTheDateOnlyWhenThereIsOne() throws IOException {
        server = LookupApi.start(MainActivity.getApiUrl(activity));
        signIn(3);
        lookup("8507225129085", R.id.fab_idservice_maritalstatus);
        assertEquals("Johannes Pieter", text(ViewIds.id_name));
        assertEquals("Married - 2012-11-03", text(ViewIds.id_maritalstatus));
        // A second lookup on the same activity replaces the earlier row text rather than adding to
        // it.
        lookup("0103140123086", R.id.fab_idservice_maritalstatus);
        assertEquals("Never Married", text(ViewIds.id_maritalstatus));
    }

    @Test
    public void deceasedStatusShowsTheDateUnlessAlive() throws IOException {
        server = LookupApi.start(MainActivity.getApiUrl(activity));
        signIn(3);
        lookup("4802090184081", R.id.fab_idservice_deceasedstatus);
        assertEquals("Dlamini", text(ViewIds.id_surname));
        assertEquals("Deceased - 2019-06-30", text(ViewIds.id_deceasedstatus));
        lookup("8507225129085", R.id.fab_idservice_deceasedstatus);
        assertEquals("Alive", text(ViewIds.id_deceasedstatus));
    }

    @Test
    public void lookupErrorsShowTheApiTextElseAGenericOne() throws IOException {
        server = LookupApi.start(MainActivity.getApiUrl(activity));
        signIn(3);
        lookup("9001015009086", R.id.fab_idservice_idverification);
        assertEquals("ID number not found", snackbar());
        server.shutdown();

        server = new MockWebServer();
        // One queued HTML response on the same port makes the next lookup unparseable.
        server.enqueue(new MockResponse().setBody("<html>busy</html>"));
        server.start(HttpUrl.get(MainActivity.getApiUrl(activity)).port());
        lookup("8507225129085", R.id.fab_idservice_maritalstatus);
        assertEquals("Error Retrieving Data", snackbar());

        final Snackbar waiting = Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "", Snackbar.LENGTH_INDEFINITE);
        new VerificationListener(activity, "deceasedstatus", waiting)
                .onComplete(Tasks.<GetTokenResult>forException(new Exception("token refused")));
        idle();
        assertEquals("Error Retrieving Data", snackbar());
    }

    @Test
    public void withNoFocusedViewMessagesStillShowAndLookupsFinish() throws IOException {
        // Clears the focus set in start(), so every message is shown with no focused view.
        shadowOf(activity).setCurrentFocus(null);
        final String uid = signIn(3);
        assertEquals("Welcome Ann", snackbar());

        server = new MockWebServer();
        server.start(HttpUrl.get(MainActivity.getApiUrl(activity)).port());
        final SpeedDialView speedDial = (SpeedDialView) activity.findCachedView(ViewIds.speedDial);
        int credits = 3;
        // Each pass raises the stored balance before the lookup, so the drawer title matches only
        // if credits were reloaded after that failed lookup; the speed dial must also close
        // itself.
        for (final int action : new int[] {R.id.fab_idservice_idverification, R.id.fab_idservice_maritalstatus, R.id.fab_idservice_deceasedstatus}) {
            server.enqueue(new MockResponse().setBody("<html>busy</html>"));
            FirebaseDatabase.getInstance().getReference("users").child(uid).child("credits").setValue(++credits);
            speedDial.open();
            lookup("8507225129085", action);
            assertEquals("Error Retrieving Data", snackbar());
            assertEquals("Credits: " + credits, drawer().findItem(R.id.nav_credits).getTitle().toString());
            assertFalse(speedDial.isOpen());
        }

        final Snackbar waiting = Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "", Snackbar.LENGTH_INDEFINITE);
        new VerificationListener(activity, "idverification", waiting)
                .onComplete(Tasks.<GetTokenResult>forException(new Exception("token refused")));
        idle();
        assertEquals("Error Retrieving Data", snackbar());
    }

    @Test
    public void emailSwitchIsStoredAndSentWithEachLookup() throws Exception {
        server = LookupApi.start(MainActivity.getApiUrl(activity));
        signIn(3);
        ((SwitchCompat) drawer().findItem(R.id.nav_emailnotification).getActionView()).setChecked(false);
        assertFalse(activity.getSharedPreferences("app.settings", Context.MODE_PRIVATE).getBoolean("email-notification", true));
        lookup("8507225129085", R.id.fab_idservice_idverification);
        final String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent, sent.contains("\"emailNotify\":\"false\""));
    }

    @Test
    public void boughtCreditsAreAddedOnlyWhenPaid() {
        final String uid = signIn(0);
        // Opening and then dismissing a deceased-status sheet leaves that type as pendingAction
        // for after the purchase.
        openSheet("8507225129085", R.id.fab_idservice_deceasedstatus).dismiss();
        clickDrawer(R.id.nav_buycredits5);
        assertEquals(Integer.valueOf(0), read("users/" + uid + "/credits", Integer.class));

        final BottomSheetDialog before = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // Without this flag the purchase is not paid and the balance stays at 0; with it, 5
        // credits are added.
        BillingClient.setPaysForTest(true);
        clickDrawer(R.id.nav_buycredits5);
        assertEquals(Integer.valueOf(5), read("users/" + uid + "/credits", Integer.class));
        assertEquals("Credits: 5", drawer().findItem(R.id.nav_credits).getTitle().toString());
        assertTrue(snackbar(), snackbar().startsWith("Successfully Added 5 Credits"));
        // A paid purchase opens a fresh sheet that is showing, not the dismissed one.
        assertNotSame(before, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sheetShowsABannerAndNoShowsAnInterstitialAndCloses() {
        signIn(1);
        final BottomSheetDialog sheet = openSheet("8507225129085", R.id.fab_idservice_idverification);
        assertTrue(((AdView) sheet.findViewById(ViewIds.ad_dialog_detailedid)).isLoading());
        sheet.findViewById(ViewIds.btn_no).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(MainActivity.getInterstitialAd(activity).isLoaded());
    }
}
