/*
 * Shows the setup screen for AppUtils.currentReading: a ReadingSetupFragment in the frame, with
 * two buttons below it, one to shuffle and one to go straight on. A global layout listener hides
 * the buttons while the soft keyboard covers a large part of the window. onDestroy removes that
 * listener.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;


import com.zalverel.tarotcore.view.GalaxyButton;
import com.hemisphere3.tarot.R;

import app.billing.AppUtils;
import app.util.ScreenUtils;
import app.ui.BeginReadingClickListener;
import app.ui.BaseActivity;
import app.reading.ReadingSetupFragment;
import ui.touch.ButtonTouchListener;

public class BeginReadingActivity extends BaseActivity {

    public GalaxyButton shuffleButton, autoButton;
    public ReadingSetupFragment pickerFragment;

    public final static int defaultPosition = 0;
    public View mContentRoot;

    @Override
    public final void attachBaseContext(Context base) {
        // Font scale is forced to 1.0 for this activity, so the system font size setting does not
        // change the size of its text and layout.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.fontScale = 1.0f;
        super.attachBaseContext(base.createConfigurationContext(configuration));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlaySecondary = true;
        showTabs = false;

        setContentView(R.layout.activity_begin_reading);

        bindViews();
        // AppUtils.currentReading must already be set before this screen opens. Its spread supplies the
        // title, and isSingleCard picks the label of the auto button.
        setTitle(AppUtils.currentReading.spread.name);

        pickerFragment = new ReadingSetupFragment();
        // Place the reading setup fragment in the frame and commit the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, pickerFragment).commit();

        LinearLayout buttonLayout = findViewById(R.id.buttons_layout);
        int navBarHeight = ScreenUtils.getNavigationBarHeight(this);
        // Bottom padding as tall as the navigation bar keeps the buttons above it; with clipping
        // off, children may still draw into that padding.
        buttonLayout.setPadding(0, 0, 0, navBarHeight);
        buttonLayout.setClipToPadding(false);

        shuffleButton = findViewById(R.id.shuffle_button);
        shuffleButton.setText(R.string.shuffle_cards);
        shuffleButton.cornerRadius = 120.0f;
        autoButton = findViewById(R.id.auto_button);
        autoButton.setText((AppUtils.currentReading.isSingleCard() ? R.string.go_to_card : R.string.go_directly_to_spread));
        autoButton.cornerRadius = 120.0f;

        // Both buttons use the same listener class; the second argument, 0 or 1, is what tells the
        // two apart.
        shuffleButton.setOnTouchListener(new ButtonTouchListener(new BeginReadingClickListener(this, 0), 0));
        autoButton.setOnTouchListener(new ButtonTouchListener(new BeginReadingClickListener(this, 1), 0));

        applyTheme(false);

        mContentRoot = getWindow().getDecorView().findViewById(android.R.id.content);
        mContentRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this removal the tree observer would keep calling layoutListener after the
        // activity is gone.
        mContentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when onCreate
     * registers it.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        // While the soft keyboard takes part of the screen (the question field), the buttons
        // make way for it.
        android.graphics.Rect visible = new android.graphics.Rect();
        mContentRoot.getWindowVisibleDisplayFrame(visible);
        int rootHeight = mContentRoot.getRootView().getHeight();
        // Example: a root height of 2000 px and a visible bottom of 1300 px leave 700 px hidden,
        // more than 2000 / 4 = 500, so the buttons are gone. With the bottom at 1900 px only 100
        // px is hidden and they show.
        findViewById(R.id.buttons_layout).setVisibility(rootHeight - visible.bottom > rootHeight / 4 ? View.GONE : View.VISIBLE);
    };

}
