package app.ui;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.hemisphere3.tarot.R;

import adbuilder.RequestBuilder;
import adcallback.ContentCallback;
import adrequest.AdRequestData;
import interstitial.InterstitialAdHandle;

/**
 * Handles ad full-screen events like dismiss or failure.
 */
public final class InterstitialEventCallback extends ContentCallback {
    public final InterstitialLoadCallback parent;

    public InterstitialEventCallback(InterstitialLoadCallback parent) {
        super(3);
        this.parent = parent;
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Clears the dismissed ad so it is not shown again, then requests the next one with the
     * activity's fullScreenCallback.
     */
    @Override
    public void onAdDismissed() {
        parent.activity.interstitialAd = null;

        // Load the next ad.
        RequestBuilder builder = new RequestBuilder(1);
        AdRequestData adRequest = new AdRequestData(builder);

        String adId = parent.activity.getResources().getString(R.string.admob_unit_id);

        HomeActivity activity = parent.activity;
        InterstitialAdHandle.load(activity, adId, adRequest, activity.fullScreenCallback);
    }

    /**
     * Only clears the reference. No new ad is requested here, so none is held until another load
     * starts.
     */
    @Override
    public void onAdFailedToShow() {
        // Called when fullscreen content failed to show.
        parent.activity.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdShowed() {
    }

}
