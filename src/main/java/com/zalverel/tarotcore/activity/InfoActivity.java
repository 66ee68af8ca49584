/*
 * Builds the "more" screen as a vertical list and routes each tapped row to another screen, to the
 * store's subscriptions page, to an external link or to a legal-texts chooser. The preference
 * listener registered in onCreate is removed again in onDestroy, so the two calls must stay
 * paired.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

import app.billing.AppUtils;
import app.ui.BaseActivity;
import app.ui.ContentAdapter;
import app.ui.MoreMenuItem;

/**
 * The "more" menu: one row per MoreMenuItem.getVisibleItems(). ContentAdapter mode 0 hands a tapped
 * row (tagged with its MoreMenuItem) to onClick, which opens what the row names.
 */
public class InfoActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView menuView;
    public ContentAdapter menuAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        bindViews();
        setTitle(R.string.title_more);

        menuAdapter = new ContentAdapter(0, this);
        menuView = findViewById(R.id.recycler_view);
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks the rows
        // in a single vertical column.
        menuView.setLayoutManager(new LinearLayoutManager(this));
        menuView.setAdapter(menuAdapter);

        applyTheme(false);

        // A display or settings choice made on the screens above this one restarts it.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the listener here matches its registration in onCreate, so preference changes
        // no longer reach this screen once it is destroyed.
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Every row view must carry a MoreMenuItem tag: a tag of another type fails the cast, and
        // a null tag makes the enum switch throw.
        switch ((MoreMenuItem) view.getTag()) {
            case NO_ADS:
                AppUtils.openUpgrade(this);
                break;
            case SUBSCRIPTIONS:
                // The store's own page for managing this app's subscriptions.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions?package=" + getPackageName())));
                break;
            case ARTIST:
                startActivity(new Intent(this, ArtistActivity.class));
                break;
            case LEARNING:
                startActivity(new Intent(this, LearningActivity.class));
                break;
            case ZALVEREL:
                // The target address comes from a string resource, so it can be changed without
                // touching this code.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_link_url))));
                break;
            case LEGAL:
                // The legal texts are two screens: the terms (disclaimer and copyright) and the
                // privacy policy.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.more_legal)
                        .setItems(new CharSequence[]{getString(R.string.title_terms), getString(R.string.title_privacy)},
                                (dialog, which) -> startActivity(new Intent(this,
                                        which == 0 ? TermsActivity.class : PrivacyActivity.class)))
                        .show();
                break;
            case DISPLAY:
                startActivity(new Intent(this, DisplayActivity.class));
                break;
            // Any item not matched above, such as the settings row, falls through to
            // PreferenceActivity, so a new enum value without its own case opens the settings
            // screen.
            default:
                startActivity(new Intent(this, PreferenceActivity.class));
                break;
        }
    }
}
