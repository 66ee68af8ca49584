package com.zalverel.tarotcore.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.view.GalaxyButton;

import app.billing.AppUtils;
import app.ui.BaseActivity;
import app.ui.HomeMenuClickListener;
import app.ui.InterstitialLoadCallback;
import app.ui.OfferPromptCallback;
import app.ui.RatingRequestListener;
import ui.touch.ButtonTouchListener;

/**
 * The launcher's home screen: a menu of seven entries (single card, card of the day, journal,
 * spreads, cards, encyclopedia, more). On create it loads the interstitial ad, asks for an in-app
 * review, restores the purchases and schedules the daily card work.
 */
public class HomeActivity extends BaseActivity {

    /** Menu entries in HomeMenuClickListener's order 0..6. */
    private static final int[] MENU_IDS = {R.id.home_single_card, R.id.home_day_card, R.id.home_journal,
            R.id.home_spreads, R.id.home_cards, R.id.home_encyclopedia, R.id.home_more};

    /** Set by HomeMenuClickListener when it starts a screen; the ad is shown on the way back. */
    public boolean launching = false;
    /** The loaded interstitial ad, null when none is held. */
    public InterstitialAd interstitialAd;
    /** Load callback of the interstitial, also used for the loads after a dismissal. */
    public InterstitialLoadCallback interstitialLoadCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs = false;

        setContentView(R.layout.activity_home);
        bindViews();
        setTitle(R.string.app_name);

        for (int i = 0; i < MENU_IDS.length; i++) {
            GalaxyButton button = findViewById(MENU_IDS[i]);
            button.setOnTouchListener(new ButtonTouchListener(new HomeMenuClickListener(this, i), 0));
        }

        applyTheme(false);

        // Interstitial ad: InterstitialLoadCallback keeps it, its event callback loads the next one.
        interstitialLoadCallback = new InterstitialLoadCallback(this);
        InterstitialAd.load(this, getString(R.string.admob_unit_id), new AdRequest.Builder().build(), interstitialLoadCallback);

        // In-app review: RatingRequestListener launches the review flow once the request answers.
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new RatingRequestListener(this, reviewManager));

        // Restores what the user owns; OfferPromptCallback(0) posts the offer when it applies.
        AppUtils.billingHelper.startBilling(this, new m4_2(AppUtils.billingHelper, this), new OfferPromptCallback(0, this));

        AppUtils.scheduleDailyCardWork(this);

        // A display or settings choice made on the screens above this one restarts it.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a screen the menu started: show the interstitial, if one is loaded, to
        // users without a purchase.
        if (launching) {
            launching = false;
            if (interstitialAd != null && !AppUtils.purchaseAcknowledged && !AppUtils.autoDayCardEnabled) {
                interstitialAd.show(this);
            }
        }
    }
}
