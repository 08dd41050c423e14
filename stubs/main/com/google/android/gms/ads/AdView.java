// Stand-in for Google Mobile Ads' AdView (no ad network here): an empty view that records an ad request; no ad ever arrives.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private boolean loading;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Never reset here, unlike Google's AdView, which clears it once loading ends.
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }
}
