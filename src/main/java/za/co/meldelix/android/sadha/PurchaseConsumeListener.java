/*
 * After a purchase is consumed, adds credits for the signed-in user through
 * MainActivity.setCreditsInDatabase. The amount comes from the SKU: credits_2 gives 2, credits_5
 * gives 5 and credits_20 gives 20. It reaches the activity through the PurchaseUpdateListener that
 * created it.
 */
package za.co.meldelix.android.sadha;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseUser;

public final class PurchaseConsumeListener implements ConsumeResponseListener {

    final PurchaseUpdateListener updateListener;
    final Purchase purchase;

    PurchaseConsumeListener(final PurchaseUpdateListener updateListener, final Purchase purchase) {
        this.updateListener = updateListener;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(final int responseCode, final String purchaseToken) {

        // An unrecognised SKU matches none of the checks and adds nothing.
        if ("credits_2".equals(purchase.getSku())) {
            // The uid passed is null when no user is signed in; what follows then rests with
            // setCreditsInDatabase.
            final FirebaseUser user = MainActivity.getAuth(updateListener.activity).getCurrentUser();
            MainActivity.setCreditsInDatabase(updateListener.activity, user != null ? user.getUid() : null, 2);
        }
        if ("credits_5".equals(purchase.getSku())) {
            final FirebaseUser user = MainActivity.getAuth(updateListener.activity).getCurrentUser();
            MainActivity.setCreditsInDatabase(updateListener.activity, user != null ? user.getUid() : null, 5);
        }
        if ("credits_20".equals(purchase.getSku())) {
            final FirebaseUser user = MainActivity.getAuth(updateListener.activity).getCurrentUser();
            MainActivity.setCreditsInDatabase(updateListener.activity, user != null ? user.getUid() : null, 20);
        }

    }

}
