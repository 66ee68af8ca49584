/*
 * Shows a SettingsFragment in R.id.frame under the custom preference theme. The theme and the
 * overlay and tab flags are set before super.onCreate, and the base theme is applied last, once
 * the fragment is committed.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.hemisphere3.tarot.R;

import app.reading.SettingsFragment;
import app.ui.BaseActivity;

public class PreferenceActivity extends BaseActivity
{
	public SettingsFragment settingsFragment;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate and setContentView, so the window and the
		// inflated layout pick it up.
		setTheme(R.style.CustomPreferenceTheme);

		overlaySecondary = true;
		showTabs = false;
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_frame);
		bindViews();

		setTitle(R.string.preferences_title);

		// Set up fragment.
		this.settingsFragment = new SettingsFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();

		fragmentManager.beginTransaction()
				.replace(R.id.frame, this.settingsFragment)
				.commit();

		applyTheme(false);
	}
}
