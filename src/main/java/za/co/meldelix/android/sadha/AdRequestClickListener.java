/*
 * Shows the activity's interstitial ad if one is loaded, requests a new ad in either case so the
 * next tap has one ready, then dismisses the bottom sheet.
 */
package za.co.meldelix.android.sadha;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;

final class AdRequestClickListener implements View.OnClickListener {

    final MainActivity activity;
    final BottomSheetDialog dialog;

    AdRequestClickListener(final MainActivity mainActivity, final BottomSheetDialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (MainActivity.getInterstitialAd(activity).isLoaded()) {
            MainActivity.getInterstitialAd(activity).show();
            // A shown interstitial cannot be shown again, hence the immediate reload.
            MainActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().build());
        } else {
            MainActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().build());
        }
        dialog.dismiss();
    }

}
