package za.co.meldelix.android.sadha;

import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseUser;

public final class PurchaseConsumeListener implements ConsumeResponseListener {

    final PurchaseUpdateListener outer;
    final Purchase purchase;

    PurchaseConsumeListener(final PurchaseUpdateListener outer, final Purchase purchase) {
        this.outer = outer;
        this.purchase = purchase;
    }

    @Override
    public void onConsumeResponse(final int responseCode, final String purchaseToken) {

        if ("credits_2".equals(purchase.getSku())) {
            final FirebaseUser user = MainActivity.getAuth(outer.activity).getCurrentUser();
            MainActivity.setCreditsInDatabase(outer.activity, user != null ? user.getUid() : null, 2);
        }
        if ("credits_5".equals(purchase.getSku())) {
            final FirebaseUser user = MainActivity.getAuth(outer.activity).getCurrentUser();
            MainActivity.setCreditsInDatabase(outer.activity, user != null ? user.getUid() : null, 5);
        }
        if ("credits_20".equals(purchase.getSku())) {
            final FirebaseUser user = MainActivity.getAuth(outer.activity).getCurrentUser();
            MainActivity.setCreditsInDatabase(outer.activity, user != null ? user.getUid() : null, 20);
        }

    }

}
