// Stand-in for Play Billing 1.x's PurchasesUpdatedListener (Play Store billing can't be had here): receives the result of a billing flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
