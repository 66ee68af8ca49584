package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import com.hemisphere3.tarot.R;

import app.reading.UpgradeLetterItems;
import app.ui.BaseActivity;

public class LetterActivity extends BaseActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Hide the tabs, draw this screen over the secondary layer, and show no up
		// button; the flags are set after super.onCreate.
		showTabs = false;
		overlaySecondary = true;
		backEnabled = false;

		setContentView(R.layout.activity_frame);
		bindViews();

		UpgradeLetterItems fragment = new UpgradeLetterItems();
		getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();

		applyTheme(false);
	}
}
