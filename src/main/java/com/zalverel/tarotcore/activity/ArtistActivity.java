/*
 * Shows the artist screen as a tabbed pager. onCreate sets the layout, binds the views, fills the
 * pager from ReadingPagesAdapter and links the tabs through TabLayoutMediator. It applies the
 * theme last, once all views exist.
 */
package com.zalverel.tarotcore.activity;

import android.os.Bundle;

import com.hemisphere3.tarot.R;

import app.tabs.TabConfigurator;

import app.ui.ReadingPagesAdapter;
import app.ui.BaseActivity;

import com.google.android.material.tabs.TabLayoutMediator;

public class ArtistActivity extends BaseActivity {

    public static final int startPosition = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlaySecondary = true;

        setContentView(R.layout.activity_viewpager2);

        bindViews();
        setTitle(R.string.title_artist);
        ReadingPagesAdapter adapter = new ReadingPagesAdapter(this, 0);
        viewPager.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(3, this)).attach();

        applyTheme(false);
    }

}
