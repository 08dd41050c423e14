/*
 * Handles purchase results from the billing client. For a successful update it confirms each
 * recognised credit pack with a snackbar. It then starts consuming every purchase, recognised or
 * not, and hands each one to a PurchaseConsumeListener that adds the credits. Consuming lets the
 * same pack be bought again.
 */
package za.co.meldelix.android.sadha;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public final class PurchaseUpdateListener implements PurchasesUpdatedListener {
    final MainActivity activity;

    PurchaseUpdateListener(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onPurchasesUpdated(final int responseCode, final List<Purchase> list) {
        // Any other response code, or a null list, is ignored and shows no message.
        if (responseCode == BillingClient.BillingResponse.OK && list != null) {
            for (final Purchase purchase : list) {

                if ("credits_2".equals(purchase.getSku())) {
                    Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Successfully Purchased 2 Credits", Snackbar.LENGTH_LONG).show();
                }
                if ("credits_5".equals(purchase.getSku())) {
                    Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Successfully Purchased 5 Credits", Snackbar.LENGTH_LONG).show();
                }
                if ("credits_20".equals(purchase.getSku())) {
                    Snackbar.make(activity.findCachedView(ViewIds.drawer_layout), "Successfully Purchased 20 Credits", Snackbar.LENGTH_LONG).show();
                }

                // Credits are added only in the consume callback, so the snackbar can appear
                // before the balance changes.
                MainActivity.getBillingClient(activity).consumeAsync(purchase.getPurchaseToken(), new PurchaseConsumeListener(this, purchase));
            }
        }

    }

}
