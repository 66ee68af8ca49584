/*
 * Shows the spreads of one category, or the favorite spreads, in a paged viewer opened at the
 * requested spread, with two buttons that start a reading. onCreate reads "spread" and
 * "view_favourites" from the saved state or, failing that, the intent extras. A null spreadGroup
 * means the favorites list loaded from the database is shown. getSpreadAt maps pager pages to
 * spreads from that same list, and launchSpread uses the current page to keep or replace
 * AppUtils.currentReading before launching. onSaveInstanceState writes the same keys back for
 * recreation.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.zalverel.tarotcore.view.GalaxyButton;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.AppUtils;
import app.launch.ReadingLauncher;
import app.style.Reading;
import app.style.Spread;
import app.style.SpreadCategory;
import app.style.TarotDatabaseHelper;
import app.tabs.TabConfigurator;
import app.ui.BaseActivity;
import app.ui.MultiPagerAdapter;
import app.ui.StartReadingClickListener;
import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;

public class SpreadDescriptionActivity extends BaseActivity
{
    /**
     * Spread named in the parameters; it picks the first page and, with spreadGroup, the keys
     * saved for recreation.
     */
    public Spread spread;
    public GalaxyButton shuffleButton;
    public GalaxyButton autoButton;

    public ArrayList<Spread> favoriteSpreads;
    /**
     * Category whose spreads are paged; null means favoriteSpreads is the list instead.
     */
    public SpreadCategory spreadGroup;

    @Override
    public final void attachBaseContext(Context base)
    {
        final Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        super.attachBaseContext(base.createConfigurationContext(overrideConfiguration));
    }

    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The readable database is used here only for the favorites query.
        SQLiteDatabase db = TarotApp.openReadableDatabase();

        //-------------------------------
        // Get parameters
        //-------------------------------
        Bundle params = savedInstanceState;
        // Saved state is preferred over intent extras, so after recreation the saved spread id is
        // used.
        if (params == null)
        {
            params = getIntent().getExtras();
        }

        if (params != null)
        {
            int spreadId = params.getInt("spread");
            spread = TarotApp.repository.getSpread(spreadId);

            // getBoolean returns false for a missing key, so category mode is the default.
            if (!params.getBoolean("view_favourites"))
            {
                spreadGroup = null;

                for (SpreadCategory group : (ArrayList<SpreadCategory>) TarotApp.repository.spreadPackages)
                {
                    // The category is found by matching the requested spread's category id against
                    // each package.
                    if (group.id == spread.category.id)
                    {
                        spreadGroup = group;
                        break;
                    }
                }
            }
            else
            {
                favoriteSpreads = TarotDatabaseHelper.querySpreadFavourites(db);
            }
        }

        overlaySecondary = true;
        smallTabText = true;

        setContentView(R.layout.activity_spread_description);

        bindViews();

        LinearLayout buttonsLayout = findViewById(R.id.buttons_layout);
        buttonsLayout.setPadding(0, 0, 0, ScreenUtils.getNavigationBarHeight(this));
        buttonsLayout.setClipToPadding(false);

        shuffleButton = findViewById(R.id.shuffle_button);
        shuffleButton.setText(R.string.begin);
        shuffleButton.cornerRadius = 120f;
        autoButton = findViewById(R.id.auto_button);
        autoButton.setText(R.string.go_directly_to_spread);
        autoButton.cornerRadius = 120f;

        shuffleButton.setOnTouchListener(new ButtonTouchListener(new StartReadingClickListener(this, 0), 0));
        autoButton.setOnTouchListener(new ButtonTouchListener(new StartReadingClickListener(this, 1), 0));

        // A spread with exactly one position counts as one-card mode.
        final boolean oneCardMode = spread.positions.size() == 1;

        // One-card spreads get a different label on the auto button.
        if (oneCardMode)
        {
            autoButton.setText(R.string.go_to_card);
            autoButton.initPaints();
        }

        //-------------------------------
        // Set up the viewer
        //-------------------------------
        MultiPagerAdapter adapter = new MultiPagerAdapter(this, this, 2);
        viewPager.setAdapter(adapter);

        List<Spread> spreadList;

        if (spreadGroup == null)
        {
            setTitle(getResources().getString(R.string.spread_favorites).toUpperCase());
            spreadList = favoriteSpreads;
        }
        else
        {
            setTitle(spreadGroup.name.toUpperCase());
            spreadList = spreadGroup.spreads;
        }

        // The loop does not break, so if two spreads share a name (compared without case), the
        // pager ends on the later one. A match at the third entry sets page 2.
        int spreadIndex = DEFAULT_INDEX;
        for (Spread listedSpread : spreadList)
        {
            if (listedSpread.name.equalsIgnoreCase(spread.name))
            {
                viewPager.setCurrentItem(spreadIndex, false);
            }
            spreadIndex++;
        }

        new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(7, this)).attach();

        applyTheme(false);
    }

    public static void launchSpread(SpreadDescriptionActivity activity)
    {
        // Locks on the activity so two button presses cannot both replace currentReading.
        synchronized (activity)
        {
            // Uses the page currently shown, so swiping to another spread launches that spread,
            // not the one in the spread field.
            Spread currentSpread = activity.getSpreadAt(activity.viewPager.getCurrentItem());

            // The current reading and its picks are kept when the same spread is relaunched.
            // Otherwise a new Reading is created with useReverse taken from "reverseCardPref",
            // default false.
            if (AppUtils.currentReading == null || AppUtils.currentReading.spread.id != currentSpread.id)
            {
                // useReverse is taken from "reverseCardPref", default false.
                AppUtils.currentReading = new Reading(currentSpread);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
                AppUtils.currentReading.useReverse = sharedPref.getBoolean("reverseCardPref", false);
            }

            ReadingLauncher.launch(activity);

            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            activity.finish();
        }
    }

    public final Spread getSpreadAt(int index)
    {
        // Page indexes follow the same list that onCreate chose, favorites or category spreads.
        Spread spread;

        if (spreadGroup == null)
        {
            spread = favoriteSpreads.get(index);
        }
        else
        {
            spread = (Spread) spreadGroup.spreads.get(index);
        }

        return spread;
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putInt("spread", spread.id);

        if (spreadGroup == null)
        {
            // The key is written only for favorites; a missing key reads as false, which restores
            // category mode.
            savedInstanceState.putBoolean("view_favourites", true);
        }
    }
}
