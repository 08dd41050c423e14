/*
 * Runs the app's single screen: an ID-number field whose entries are parsed into a details card, a
 * speed dial that opens a lookup sheet showing the user's credits, and a navigation drawer for
 * Google sign-in, credit purchases and clearing saved numbers. onCreate wires every listener once
 * and hands each one this activity. Those listeners finish their work asynchronously and use the
 * package-private static helpers below to update the drawer, the card and the credit count. Views
 * are always fetched through findCachedView. detailsMap carries lookup results into the card until
 * resetIdDetails empties it.
 */
package za.co.meldelix.android.sadha;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import java.util.HashMap;
import java.util.Locale;

import za.co.meldelix.android.sadha.helper.IdNumberDbHelper;
import za.co.meldelix.android.sadha.helper.IdNumberParser;
import za.co.meldelix.android.sadha.objects.IDNumber;
import za.co.meldelix.android.sadha.objects.User;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code for the Google sign-in intent; onActivityResult handles only results carrying
     * this code.
     */
    static final int RC_SIGN_IN = 9001;

    /**
     * Memo of findViewById results keyed by view id. A null result is stored, but SparseArray.get
     * also returns null for it, so a view missing at the first lookup is searched for again next
     * time rather than cached as absent.
     */
    private final SparseArray<View> viewCache = new SparseArray<>();
    /**
     * Lookup results keyed by "name", "surname", "maritalstatus" and "deceasedstatus"; a missing
     * key hides that row of the card. Filled through getDetailsMap and emptied by resetIdDetails.
     */
    private final HashMap<String, String> detailsMap = new HashMap<>();
    private FirebaseAuth auth;
    private GoogleSignInClient googleSignInClient;
    private BillingClient billingClient;
    private InterstitialAd interstitialAd;
    private IdNumberDbHelper idNumberDbHelper;
    /**
     * Last sheet built by showLookupDialog; it is kept after dismissal, so setCreditCount may
     * update a closed sheet's label.
     */
    private BottomSheetDialog lookupDialog;
    private User firebaseRDBUser;
    /**
     * Lookup type of the most recent showLookupDialog call, recorded even when it is null or the
     * user is signed out.
     */
    private String pendingAction;
    /**
     * Latest balance passed to setCreditCount and copied into each new lookup sheet; zero until
     * the first load.
     */
    private int creditCount;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // VerificationListener makes its HTTP call on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        setContentView(R.layout.activity_main);

        // The toolbar becomes the action bar first; the toggle then draws the drawer button on it,
        // and syncState matches its icon to the drawer's current open or closed state.
        final Toolbar toolbar = (Toolbar) findCachedView(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = (DrawerLayout) findCachedView(ViewIds.drawer_layout);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        final NavigationView navigationView = (NavigationView) findCachedView(ViewIds.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        new RemoteUpdateChecker().checkForUpdate(this);

        // Purchase results arrive at PurchaseUpdateListener; the connection is started at once so
        // that later buyCredits calls have a client to launch from.
        billingClient = BillingClient.newBuilder(this).setListener(new PurchaseUpdateListener(this)).build();
        billingClient.startConnection(new NoOpBillingListener());

        // The interstitial is requested at start so it can already be loaded when fetched through
        // getInterstitialAd; the page banner loads its own request.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        ((AdView) findCachedView(ViewIds.ad_mainpage)).loadAd(new AdRequest.Builder().build());

        auth = FirebaseAuth.getInstance();
        // Requesting an ID token for the web client id is what lets onActivityResult exchange the
        // Google account for a Firebase credential; the email feeds the drawer header.
        final GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, options);

        // The database helper must exist before refreshIdNumbers fills the field's dropdown with
        // previously saved numbers.
        idNumberDbHelper = new IdNumberDbHelper(this);
        ((AutoCompleteTextView) findCachedView(ViewIds.idnumber)).addTextChangedListener(new IdNumberTextWatcher(this));
        refreshIdNumbers();
        findCachedView(ViewIds.clear_idnumber).setOnClickListener(new ClearIdNumberClickListener(this));

        final Toolbar cardToolbar = (Toolbar) findCachedView(ViewIds.cardv_id_details_toolbar);
        cardToolbar.inflateMenu(R.menu.card_details);
        cardToolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        final SpeedDialView speedDial = (SpeedDialView) findCachedView(ViewIds.speedDial);
        // Each action's id is the R.id constant the tests click directly; SpeedDialActionListener
        // receives the selection.
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_idservice_idverification, R.drawable.ic_idverification)
                .setLabel(getString(R.string.id_verification)).create());
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_idservice_maritalstatus, R.drawable.ic_maritalstatus)
                .setLabel(getString(R.string.marital_status)).create());
        speedDial.addActionItem(new SpeedDialActionItem.Builder(R.id.fab_idservice_deceasedstatus, R.drawable.ic_deceasedstatus)
                .setLabel(getString(R.string.deceased_status)).create());
        speedDial.setOnActionSelectedListener(new SpeedDialActionListener(this));

        final SwitchCompat emailSwitch = (SwitchCompat) navigationView.getMenu().findItem(R.id.nav_emailnotification).getActionView();
        // The switch starts from the stored "email-notification" flag in "app.settings" and
        // defaults to on when nothing was saved yet.
        emailSwitch.setChecked(getSharedPreferences("app.settings", Context.MODE_PRIVATE).getBoolean("email-notification", true));
        emailSwitch.setOnCheckedChangeListener(new EmailNotificationToggleListener(this));

        // Runs last so that a session surviving from an earlier launch already shows its header,
        // menu items and credits.
        updateUserUI(this, auth.getCurrentUser());
    }

    /**
     * Returns the cached view if one was found before; otherwise it searches the hierarchy and
     * remembers the result. Shared by the listeners and the tests.
     */
    public final View findCachedView(final int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.nav_signin) {
            startActivityForResult(googleSignInClient.getSignInIntent(), RC_SIGN_IN);
        } else if (id == R.id.nav_signout) {
            auth.signOut();
            googleSignInClient.signOut().addOnCompleteListener(new SignOutCompleteListener(this));
        } else if (id == R.id.nav_buycredits2) {
            buyCredits("credits_2");
        } else if (id == R.id.nav_buycredits5) {
            buyCredits("credits_5");
        } else if (id == R.id.nav_buycredits20) {
            buyCredits("credits_20");
        } else if (id == R.id.nav_deleteids) {
            // Deleting the saved numbers leaves the old adapter in place, so it is replaced with
            // one built from the now empty list.
            idNumberDbHelper.clearIdNumbers();
            refreshIdNumbers();
        }
        ((DrawerLayout) findCachedView(ViewIds.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            final Snackbar snackbar = Snackbar.make(findCachedView(ViewIds.drawer_layout), R.string.signing_in, Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            final Task<GoogleSignInAccount> accountTask = GoogleSignIn.getSignedInAccountFromIntent(data);
            final Task<AuthResult> signInTask = accountTask.isSuccessful()
                    ? auth.signInWithCredential(GoogleAuthProvider.getCredential(accountTask.getResult().getIdToken(), null))
                    : Tasks.<AuthResult>forException(accountTask.getException());
            signInTask.addOnCompleteListener(new AuthSignInListener(this, snackbar));
        }
    }

    /**
     * Launches the store purchase for one in-app product id; the outcome reaches the
     * PurchaseUpdateListener set in onCreate, not this method.
     */
    private void buyCredits(final String sku) {
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build());
    }

    /**
     * Builds a fresh adapter from every stored number rather than appending, so the dropdown
     * reflects both saves and deletions.
     */
    private void refreshIdNumbers() {
        ((AutoCompleteTextView) findCachedView(ViewIds.idnumber)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, idNumberDbHelper.getIdNumbers()));
    }

    /**
     * Copies the detailsMap value into the row's text view and hides the row (GONE) when the key
     * is absent, which also keeps that row out of shareIdDetails.
     */
    private void showDetailRow(final int rowId, final int valueId, final String key) {
        final String value = detailsMap.get(key);
        ((TextView) findCachedView(valueId)).setText(value);
        findCachedView(rowId).setVisibility(value != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Forces a fresh Firebase ID token before the lookup of the given type; VerificationListener
     * gets the token task and the snackbar to replace. Requires a signed-in user, since
     * getCurrentUser() is dereferenced directly.
     */
    final void refreshTokenAndRun(final String type) {
        final Snackbar snackbar = Snackbar.make(findCachedView(ViewIds.drawer_layout), R.string.retrieving_data, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        auth.getCurrentUser().getIdToken(true).addOnCompleteListener(new VerificationListener(this, type, snackbar));
    }

    /**
     * The static helpers below take the activity as a parameter so that listener classes in this
     * package can read and change its private fields.
     */
    static FirebaseAuth getAuth(final MainActivity activity) {
        return activity.auth;
    }

    static BillingClient getBillingClient(final MainActivity activity) {
        return activity.billingClient;
    }

    static InterstitialAd getInterstitialAd(final MainActivity activity) {
        return activity.interstitialAd;
    }

    static String getApiUrl(final MainActivity activity) {
        return activity.getString(R.string.api_url);
    }

    static HashMap<String, String> getDetailsMap(final MainActivity activity) {
        return activity.detailsMap;
    }

    static String getPendingAction(final MainActivity activity) {
        return activity.pendingAction;
    }

    static void setFirebaseRDBUser(final MainActivity activity, final User user) {
        activity.firebaseRDBUser = user;
    }

    /**
     * Stores the balance and writes the formatted credits string, such as "Credits: 7" for 7, into
     * both the drawer item and the last lookup sheet, if one was ever built.
     */
    static void setCreditCount(final MainActivity activity, final int credits) {
        activity.creditCount = credits;
        final String text = activity.getString(R.string.credits, credits);
        ((NavigationView) activity.findCachedView(ViewIds.nav_view)).getMenu().findItem(R.id.nav_credits).setTitle(text);
        if (activity.lookupDialog != null) {
            ((TextView) activity.lookupDialog.findViewById(ViewIds.dialog_detailedid_credits)).setText(text);
        }
    }

    /**
     * Parses the text and always shows the card, whether the number is valid or not; only numbers
     * the parser accepts are saved and put back into the dropdown.
     */
    static void validateIdNumber(final MainActivity activity, final String idNumberString) {
        final IDNumber idNumber = new IdNumberParser().parseIdNumber(idNumberString);
        showIdDetails(activity, idNumber);
        if (idNumber.isValid()) {
            activity.idNumberDbHelper.saveIdNumber(idNumberString);
            activity.refreshIdNumbers();
        }
    }

    /**
     * Emptying the map before the next showIdDetails hides every lookup row until a new lookup
     * fills it.
     */
    static void resetIdDetails(final MainActivity activity) {
        activity.detailsMap.clear();
        activity.findCachedView(ViewIds.cardv_id_details).setVisibility(View.GONE);
    }

    /**
     * Fills the card's fixed fields from the parsed number, then each lookup row from detailsMap,
     * and reveals the card last.
     */
    static void showIdDetails(final MainActivity activity, final IDNumber idNumber) {
        final Toolbar toolbar = (Toolbar) activity.findCachedView(ViewIds.cardv_id_details_toolbar);
        // %013d left-pads the numeric value with zeros to 13 digits, so 42 reads 0000000000042 and
        // a leading zero lost in the number comes back.
        toolbar.setTitle(String.format(Locale.US, "%013d", idNumber.getIdNumber()));
        toolbar.setSubtitle(idNumber.isValidString());
        ((TextView) activity.findCachedView(ViewIds.id_dob)).setText(idNumber.getDateOfBirth());
        ((TextView) activity.findCachedView(ViewIds.id_age)).setText(String.valueOf(idNumber.getAge()));
        ((TextView) activity.findCachedView(ViewIds.id_gender)).setText(idNumber.getGender().getValue());
        ((TextView) activity.findCachedView(ViewIds.id_citizen)).setText(idNumber.getCitizen().getValue());
        activity.showDetailRow(ViewIds.row_name, ViewIds.id_name, "name");
        activity.showDetailRow(ViewIds.row_surname, ViewIds.id_surname, "surname");
        activity.showDetailRow(ViewIds.row_maritalstatus, ViewIds.id_maritalstatus, "maritalstatus");
        activity.showDetailRow(ViewIds.row_deceasedstatus, ViewIds.id_deceasedstatus, "deceasedstatus");
        activity.findCachedView(ViewIds.cardv_id_details).setVisibility(View.VISIBLE);
    }

    /**
     * The type is recorded before any checks, so null only clears pendingAction, and a signed-out
     * user gets a snackbar but no sheet. Otherwise a new sheet replaces lookupDialog and starts
     * from the current creditCount. Yes goes to BottomSheetItemClickListener with the type, and No
     * goes to AdRequestClickListener.
     */
    static void showLookupDialog(final MainActivity activity, final String type) {
        activity.pendingAction = type;
        if (type == null) {
            return;
        }
        if (activity.auth.getCurrentUser() == null) {
            Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), R.string.sign_in_first, Snackbar.LENGTH_LONG).show();
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(R.layout.dialog_lookup);
        activity.lookupDialog = dialog;
        ((TextView) dialog.findViewById(ViewIds.dialog_detailedid_credits)).setText(activity.getString(R.string.credits, activity.creditCount));
        ((AdView) dialog.findViewById(ViewIds.ad_dialog_detailedid)).loadAd(new AdRequest.Builder().build());
        dialog.findViewById(ViewIds.btn_yes).setOnClickListener(new BottomSheetItemClickListener(activity, type, dialog));
        dialog.findViewById(ViewIds.btn_no).setOnClickListener(new AdRequestClickListener(activity, dialog));
        dialog.show();
    }

    /**
     * Reads users/<uid> once; UserLoadListener gets the reference so it can write the display name
     * and email under it.
     */
    static void saveUserDetails(final MainActivity activity, final String uid, final String displayName, final String email) {
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("users").child(uid);
        reference.addListenerForSingleValueEvent(new UserLoadListener(activity, displayName, email, reference));
    }

    /**
     * Shows the user's name and email or the signed-out strings, and swaps sign-in against the
     * five signed-in items. It starts a credit load only when a user is present.
     */
    static void updateUserUI(final MainActivity activity, final FirebaseUser user) {
        final boolean signedIn = user != null;
        final NavigationView navigationView = (NavigationView) activity.findCachedView(ViewIds.nav_view);
        // the header lives in the drawer's list, out of findViewById's reach until it is laid out
        final View header = navigationView.getHeaderView(0);
        ((TextView) header.findViewById(ViewIds.nav_tv_user)).setText(signedIn ? user.getDisplayName() : activity.getString(R.string.signed_out_user));
        ((TextView) header.findViewById(ViewIds.nav_tv_email)).setText(signedIn ? user.getEmail() : activity.getString(R.string.signed_out_email));
        final Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_signin).setVisible(!signedIn);
        for (final int id : new int[]{R.id.nav_signout, R.id.nav_credits, R.id.nav_buycredits2, R.id.nav_buycredits5, R.id.nav_buycredits20}) {
            menu.findItem(id).setVisible(signedIn);
        }
        if (signedIn) {
            loadCredits(activity, user.getUid());
        }
    }

    /**
     * One-time read of users/<uid>/credits passed to CreditsValueListener, so the drawer does not
     * follow later database changes on its own.
     */
    static void loadCredits(final MainActivity activity, final String uid) {
        FirebaseDatabase.getInstance().getReference("users").child(uid).child("credits")
                .addListenerForSingleValueEvent(new CreditsValueListener(activity));
    }

    /**
     * Reads the current balance first and hands it to AddCreditsListener with the amount to add,
     * so a purchase of 5 on a balance of 0 stores 5.
     */
    static void setCreditsInDatabase(final MainActivity activity, final String uid, final int amount) {
        final DatabaseReference reference = FirebaseDatabase.getInstance().getReference("users").child(uid).child("credits");
        reference.addListenerForSingleValueEvent(new AddCreditsListener(activity, amount, reference));
    }

    /**
     * Shares the card as plain text: the toolbar's "title (subtitle)" line, then one "label:
     * value" line per visible row. Each table child must be a TableRow whose first two children
     * are TextViews; rows hidden by showDetailRow are skipped.
     */
    static void shareIdDetails(final MainActivity activity, final String title) {
        final Toolbar toolbar = (Toolbar) activity.findCachedView(ViewIds.cardv_id_details_toolbar);
        final StringBuilder text = new StringBuilder().append(toolbar.getTitle()).append(" (").append(toolbar.getSubtitle()).append(')');
        final TableLayout table = (TableLayout) activity.findCachedView(ViewIds.table_id_details);
        for (int i = 0; i < table.getChildCount(); i++) {
            final TableRow row = (TableRow) table.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                text.append('\n').append(((TextView) row.getChildAt(0)).getText()).append(": ").append(((TextView) row.getChildAt(1)).getText());
            }
        }
        final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser lets the user pick the receiving app and shows the caller's title.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
