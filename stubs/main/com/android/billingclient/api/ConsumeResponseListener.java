// Stand-in for Play Billing 1.x's ConsumeResponseListener (Play Store billing can't be had here): receives the result of a consume.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(int responseCode, String purchaseToken);
}
