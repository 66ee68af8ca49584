package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import androidx.fragment.app.a_2;
import androidx.fragment.app.u0_2;

import com.hemisphere3.tarot.R;

import app.reading.DisclaimerAdapter;

import app.ui.BaseActivity;

public class TermsActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		promptsEnabled = false;
		hasToolbar = true;
		setContentView(R.layout.activity_frame);
		bindViews();
		setTitle(R.string.title_terms);
		u0_2 fragmentManager = z();
		DisclaimerAdapter fragment = new DisclaimerAdapter();
		// Puts the disclaimer into the frame of activity_frame, so setContentView must run first.
		// Prompts stay off on this screen.
		a_2 transaction = new a_2(fragmentManager);
		transaction.i(R.id.frame, fragment);
		transaction.d(false);

		completeSetup(false);
	}
}
