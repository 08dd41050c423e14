package za.co.meldelix.android.sadha;

import android.view.View;

import com.google.android.gms.ads.AdRequest;

final class AdRequestClickListener implements View.OnClickListener {

    final MainActivity activity;
    final com.google.android.material.bottomsheet.h dialog;

    AdRequestClickListener(final MainActivity mainActivity, final com.google.android.material.bottomsheet.h dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (MainActivity.getInterstitialAd(activity).b()) {
            MainActivity.getInterstitialAd(activity).c();
            MainActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().a());
        } else {
            MainActivity.getInterstitialAd(activity).loadAd(new AdRequest.Builder().a());
        }
        dialog.dismiss();
    }

}
