package app.ui;

import android.os.RemoteException;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.google.android.gms.internal.ads.ek;

import adclient.AdService;
import adclient.ContentCallbackWrapper;
import adlog.AdLogger;
import adrequest.LoadAdFailure;
import interstitial.InterstitialAdHandle;
import interstitial.InterstitialLoadListener;

/**
 * Callback for loading the interstitial ad.
 */
public final class InterstitialLoadCallback extends InterstitialLoadListener {

    // Reference to the containing Activity.
    public final HomeActivity activity;

    // Instantiate a new callback.
    public InterstitialLoadCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * With no ad held, nothing is shown until a later load succeeds.
     */
    @Override
    public void onAdFailedToLoad(LoadAdFailure adError) {
        activity.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(Object ad) {

        InterstitialAdHandle interstitialAd = (InterstitialAdHandle) ad;

        // Stored before the event callback is attached, so the ad is kept even if attaching fails.
        activity.interstitialAd = interstitialAd;

        InterstitialEventCallback eventCallback = new InterstitialEventCallback(this);
        ek impl = (ek) interstitialAd;
        try {
            AdService service = impl.c;
            // With no service, no events arrive, so a dismissal will neither clear this ad nor
            // load the next one.
            if (service != null)
                service.setContentCallback(new ContentCallbackWrapper(eventCallback));
        } catch (RemoteException e) {
            // The failure is only logged, and the ad stays stored.
            AdLogger.logWarning("#007 Could not call remote method.", e);
        }
    }
}
