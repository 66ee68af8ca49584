/*
 * Shows the terms screen as a frame layout with no tabs, fills its frame with a new
 * DisclaimerFragment, and then applies the theme.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.hemisphere3.tarot.R;

import app.reading.DisclaimerFragment;

import app.ui.BaseActivity;

public class TermsActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showTabs = false;
		overlaySecondary = true;
		setContentView(R.layout.activity_frame);
		bindViews();
		setTitle(R.string.title_terms);
		FragmentManager fragmentManager = getSupportFragmentManager();
		DisclaimerFragment fragment = new DisclaimerFragment();
		// Puts the disclaimer into the frame of activity_frame, so setContentView must run first.
		fragmentManager.beginTransaction().replace(R.id.frame, fragment).commit();

		applyTheme(false);
	}
}
