package app.ui;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.hemisphere3.tarot.R;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Handles ad full-screen events like dismiss or failure.
 */
public final class InterstitialEventCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback parent;

    public InterstitialEventCallback(InterstitialLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Clears the dismissed ad so it is not shown again, then requests the next one with the
     * activity's interstitialLoadCallback.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        parent.activity.interstitialAd = null;

        // Load the next ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        String adId = parent.activity.getResources().getString(R.string.admob_unit_id);

        HomeActivity activity = parent.activity;
        InterstitialAd.load(activity, adId, adRequest, activity.interstitialLoadCallback);
    }

    /**
     * Only clears the reference. No new ad is requested here, so none is held until another load
     * starts.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        parent.activity.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

}
