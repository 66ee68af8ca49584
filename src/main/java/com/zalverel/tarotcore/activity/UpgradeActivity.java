/*
 * Shows the subscription upgrade screen. onCreate either starts billing, passing offerListener and
 * an OfferPromptCallback, or calls showOffers straight away when a billing client already exists.
 * showOffers picks a layout from the billing helper's state, and bindViews fills it in. Both use
 * the same three cases: an offer callback, no purchase listener, or year and month plans. The font
 * scale is fixed at 1, and onStop stops billing unless offerSkipped is set.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalverel.tarotcore.view.GalaxyButton;
import com.google.android.gms.internal.measurement.m4_2;
import com.hemisphere3.tarot.R;

import app.billing.MonthOptionClickListener;
import app.billing.AppUtils;
import app.billing.OfferTier;

import app.ui.BaseActivity;
import app.ui.OfferPromptCallback;
import app.ui.TrialOfferClickListener;
import app.ui.UpgradeOptionClickListener;

import ui.touch.ButtonTouchListener;
import ui.touch.TextColorTouchListener;

import tarot.TarotApp;

import app.style.ThemeStyler;

import app.util.ScreenUtils;

import androidx.core.content.res.ResourcesCompat;

public class UpgradeActivity extends BaseActivity {

	public GalaxyButton subscribeButton;

	public TextView messageText, featureOne, featureTwo, featureThree,
			yearText, yearLimitedText, yearText2, yearTrialText, monthText,
			privacyText, termsText;

	public View yearBorder, monthBorder;

	/**
	 * When true, onStop leaves billing running.
	 */
	public boolean offerSkipped = false;
	public RadioButton yearRadio, monthRadio;

	public m4_2 offerListener;

	@Override
	public final void bindViews() {
		super.bindViews();
		Resources res = getResources();
		((ImageView) findViewById(R.id.title)).setImageResource(R.drawable.subscription_title);

		// Each assignment stores the view in its field and also passes it to styleFeature.
		styleFeature(this.featureOne = findViewById(R.id.feature_1));
		TarotApp.darkTheme.styleHeader(this.featureOne);
		styleFeature(this.featureTwo = findViewById(R.id.feature_2));
		TarotApp.darkTheme.styleHeader(this.featureTwo);
		styleFeature(this.featureThree = findViewById(R.id.feature_3));
		TarotApp.darkTheme.styleHeader(this.featureThree);

		this.subscribeButton = findViewById(R.id.button_free);
		// When an offer callback exists, its stringResId supplies the message; a value of zero or
		// less shows the fallback text instead.
		if (AppUtils.billingHelper.callback != null) {
			this.subscribeButton.setText(R.string.button_subscribe_offer);

			this.messageText = findViewById(R.id.message);
			if (AppUtils.billingHelper.callback.stringResId > 0) {
				this.messageText.setText(AppUtils.billingHelper.callback.stringResId);
			} else {
				this.messageText.setText("Offer error");
			}
			TarotApp.darkTheme.styleHeader(this.messageText);
		} else if (AppUtils.billingHelper.purchaseListener == null) {
			this.subscribeButton.setText(R.string.button_subscribe_offer);
			this.subscribeButton.setEnabled(false);
			this.subscribeButton.setAlpha(0.5f);

			this.messageText = findViewById(R.id.message);
			this.messageText.setText("Unable to connect to the Google Playstore. Make sure you are properly logged into the Google Play store to try again.");
		} else {
			// A pending purchase for the NEWUSER tier turns on the trial wording: the button
			// offers a trial and the extra year labels stay visible.
			boolean isTrialOffer = AppUtils.billingHelper.pendingPurchases.get(OfferTier.NEWUSER) != null;

			final Drawable selectedBorder = ResourcesCompat.getDrawable(res, R.drawable.radio_border_selected, null);
			final Drawable unselectedBorder = ResourcesCompat.getDrawable(res, R.drawable.radio_border, null);

			this.yearBorder = findViewById(R.id.border_year);
			// The year option starts selected and the month option unselected; the border click
			// listeners receive both drawables to switch between them.
			this.yearBorder.setBackground(selectedBorder);
			this.yearRadio = findViewById(R.id.radio_year);
			this.yearText = findViewById(R.id.radio_year_text);
			TarotApp.darkTheme.styleHeader(this.yearText);
			this.yearText2 = findViewById(R.id.radio_year_text2);
			this.yearLimitedText = findViewById(R.id.radio_year_text_limited);
			this.yearTrialText = findViewById(R.id.radio_year_text_trial);
			this.yearBorder.setOnClickListener(new TrialOfferClickListener(this, selectedBorder, unselectedBorder, isTrialOffer, res));
			if (AppUtils.billingHelper.purchaseListener != null) {
				String format = res.getString(R.string.per_year);
				// The per_year format string takes the yearly price as its argument; per_month
				// does the same for the monthly price below.
				this.yearText.setText(String.format(format, AppUtils.billingHelper.purchaseListener.formattedPrice));
			}

			if (isTrialOffer) {
				this.subscribeButton.setText(R.string.button_start_trial);
			} else {
				this.yearLimitedText.setVisibility(View.GONE);
				this.yearTrialText.setVisibility(View.GONE);
				this.yearText2.setVisibility(View.GONE);
				this.subscribeButton.setText(R.string.button_subscribe_offer);
			}

			this.monthBorder = findViewById(R.id.border_month);
			this.monthBorder.setBackground(unselectedBorder);
			this.monthRadio = findViewById(R.id.radio_month);
			this.monthBorder.setOnClickListener(new MonthOptionClickListener(this, selectedBorder, unselectedBorder));
			this.monthText = findViewById(R.id.radio_month_text);
			TarotApp.darkTheme.styleHeader(this.monthText);
			if (AppUtils.billingHelper.subscriptionListener != null) {
				String format = res.getString(R.string.per_month);
				this.monthText.setText(String.format(format, AppUtils.billingHelper.subscriptionListener.formattedPrice));
			}
		}
		// The style fields are set before initPaints is called.
		this.subscribeButton.cornerRadius = 180f;
		this.subscribeButton.backgroundColor = res.getColor(R.color.bright_blue, null);
		this.subscribeButton.colorSet = true;
		this.subscribeButton.initPaints();
		// UpgradeOptionClickListener is reused with ids 0, 1 and 2 for the subscribe button, the
		// terms link and the privacy link.
		this.subscribeButton.setOnTouchListener(new ButtonTouchListener(new UpgradeOptionClickListener(this, 0), 2));

		TextView termsBlurb = findViewById(R.id.text_small);
		ThemeStyler darkTheme = TarotApp.darkTheme;
		termsBlurb.setTypeface(darkTheme.typeface);
		termsBlurb.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
		termsBlurb.setTextColor(darkTheme.textColorLight);
		// The caption size is passed through the theme's scaledTextSize using this view's context.
		termsBlurb.setTextSize(darkTheme.scaledTextSize(termsBlurb.getContext(), darkTheme.textSizeCaption));
		this.termsText = findViewById(R.id.text_terms);
		TarotApp.darkTheme.styleSmallHeading(this.termsText);
		this.termsText.setOnTouchListener(new TextColorTouchListener(new UpgradeOptionClickListener(this, 1)));

		this.privacyText = findViewById(R.id.text_privacy);
		TarotApp.darkTheme.styleSmallHeading(this.privacyText);
		this.privacyText.setOnTouchListener(new TextColorTouchListener(new UpgradeOptionClickListener(this, 2)));
	}

	public final void styleFeature(TextView feature) {
		Resources res = getResources();
		Drawable drawable = ResourcesCompat.getDrawable(res, R.drawable.subscription_star, null);
		// Example: at three pixels per dp, the star is 120 px square with 60 px padding; on a
		// small screen the multiplication by 0.7 and truncation to int give 84 px and 42 px.
		int side = ScreenUtils.dpToPx(res, 40);
		int padding = ScreenUtils.dpToPx(res, 20);
		if (TarotApp.currentTheme.isSmallScreen(this)) {
			side *= 0.7;
			padding *= 0.7;
		}
		// setCompoundDrawables draws the drawable at the bounds it already has, so the bounds must
		// be set first or the star has no size.
		drawable.setBounds(0, 0, side, side);
		feature.setCompoundDrawables(drawable, null, null, null);
		feature.setCompoundDrawablePadding(padding);
	}

	@Override
	public final void attachBaseContext(Context newBase) {
		// Works on a copy of the configuration and sets fontScale to 1, so the user's system font
		// size does not change this screen's text.
		Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
		configuration.fontScale = 1;
		super.attachBaseContext(newBase.createConfigurationContext(configuration));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTabs = false;
		overlaySecondary = true;
		this.offerListener = new m4_2(AppUtils.billingHelper, this);

		// With no billing client yet, startBilling is given offerListener and the prompt callback;
		// otherwise the offers are shown at once.
		if (AppUtils.billingHelper.billingClient == null) {
			AppUtils.billingHelper.startBilling(this, offerListener, new OfferPromptCallback(1, this));
		} else {
			showOffers();
		}
	}

	/**
	 * Sets the layout for the offers billing holds and binds it; also run once billing has loaded
	 * them (or failed to connect).
	 */
	public final void showOffers() {
		// The offer layout serves both the offer-callback case and the no-listener case; only the
		// plan choice uses activity_upgrade.
		if (AppUtils.billingHelper.callback != null || AppUtils.billingHelper.purchaseListener == null) {
			setContentView(R.layout.activity_upgrade_offer);
		} else {
			setContentView(R.layout.activity_upgrade);
		}
		bindViews();

		applyTheme(false);
	}

	@Override
	public final void onStop() {
		super.onStop();
		// Billing is stopped every time the screen stops, unless offerSkipped is true.
		if (! this.offerSkipped) {
			AppUtils.billingHelper.stopBilling();
		}
	}
}
