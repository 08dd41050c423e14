// Stand-in for Play Billing 1.x's BillingClientStateListener (Play Store billing can't be had here): receives connection state.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
