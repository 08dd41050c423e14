// Stand-in for Play Billing 1.x's BillingClient (Play Store billing can't be had here): answers unpaid (USER_CANCELED) unless a test calls setPaysForTest(true).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    private static volatile boolean paysForTest;

    private final PurchasesUpdatedListener listener;
    private final Set<String> unconsumedTokens = new HashSet<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    /** Only a test's own call: makes launchBillingFlow pay (true) or be cancelled (false, the default). */
    public static void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // In this stub build accepts a null listener, while Play Billing's builder throws
            // IllegalArgumentException without one.
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // In this stub setup finishes at once, on the calling thread, and always with OK. Play
        // Billing binds to the Play Store service first and reports later.
        stateListener.onBillingSetupFinished(BillingResponse.OK);
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!paysForTest) {
            post(() -> listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
            return BillingResponse.USER_CANCELED;
        }
        Purchase purchase = new Purchase(params.getSku(), UUID.randomUUID().toString());
        synchronized (unconsumedTokens) {
            unconsumedTokens.add(purchase.getPurchaseToken());
        }
        post(() -> listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase)));
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean owned;
        synchronized (unconsumedTokens) {
            owned = unconsumedTokens.remove(purchaseToken);
        }
        int code = owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        post(() -> consumeListener.onConsumeResponse(code, purchaseToken));
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
