/*
 * A billing-connection callback that ignores both disconnection and setup completion, whatever the
 * response code, so nothing follows either event.
 */
package za.co.meldelix.android.sadha;

import com.android.billingclient.api.BillingClientStateListener;

public final class NoOpBillingListener implements BillingClientStateListener {
    NoOpBillingListener() {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(final int responseCode) {
    }
}
