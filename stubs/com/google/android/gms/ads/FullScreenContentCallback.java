package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's FullScreenContentCallback (play-services-ads is not served here): the
 * events of a shown full-screen ad. The stand-in never shows one, so none arrives.
 */
public abstract class FullScreenContentCallback {
	public void onAdClicked() {
	}

	public void onAdDismissedFullScreenContent() {
	}

	public void onAdFailedToShowFullScreenContent(AdError adError) {
	}

	public void onAdImpression() {
	}

	public void onAdShowedFullScreenContent() {
	}
}
