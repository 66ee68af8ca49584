/*
 * Shows a PrivacyFragment in R.id.frame with the tabs hidden and the screen drawn over the
 * secondary layer. The flags are set after super.onCreate but before the layout is bound.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.hemisphere3.tarot.R;

import app.reading.PrivacyFragment;
import app.ui.BaseActivity;

public class PrivacyActivity extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		showTabs = false;
		overlaySecondary = true;

		setContentView(R.layout.activity_frame);
		bindViews();

		setTitle(R.string.title_privacy);

		FragmentManager fragmentManager = getSupportFragmentManager();
		PrivacyFragment privacyFragment = new PrivacyFragment();

		fragmentManager.beginTransaction().replace(R.id.frame, privacyFragment).commit();

		applyTheme(false);
	}
}
