/*
 * Keeps HomeActivity.interstitialAd in step with the load result and attaches an
 * InterstitialEventCallback to each loaded ad.
 */
package app.ui;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalverel.tarotcore.activity.HomeActivity;

/**
 * Callback for loading the interstitial ad.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    // Reference to the containing Activity.
    public final HomeActivity activity;

    // Instantiate a new callback.
    public InterstitialLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load leaves the activity with no ad to show.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {

        activity.interstitialAd = interstitialAd;

        // The event callback reaches the activity through this object to clear the ad and load the
        // next one.
        interstitialAd.setFullScreenContentCallback(new InterstitialEventCallback(this));
    }
}
