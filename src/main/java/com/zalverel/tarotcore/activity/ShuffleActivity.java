/*
 * Runs the shuffle screen that comes before card selection. onCreate collects up to
 * shuffleCards.cardCount repository cards that are not in the current reading and creates one view
 * per card, alternating between a left and a right stack. It also prepares the cut layout, routes
 * taps on the deck through a GestureDetector and registers an accelerometer shake listener. A tap
 * picks a shuffle style from its height on the screen, and startDraw plays it only while no
 * shuffle is running. shuffleMode decides whether the shuffle deck or the cut layout is shown; it
 * survives recreation through the saved state and steers what onResume and onPause show, hide and
 * register.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.WindowCompat;

import com.zalverel.tarotcore.view.CutCardLayout;
import com.zalverel.tarotcore.view.ShuffleCardLayout;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.billing.AppUtils;
import app.cardview.ResizingImageView;
import app.style.Reading;
import app.style.TarotCard;
import app.ui.AnimationEndAction;
import app.ui.BaseActivity;
import app.ui.ShakeListener;
import app.ui.ShuffleClickListener;
import app.util.ScreenUtils;
import tarot.CardRepository;
import tarot.TarotApp;
import ui.touch.TextColorTouchListener;

public class ShuffleActivity extends BaseActivity implements GestureDetector.OnGestureListener
{
    public ShuffleCardLayout shuffleCards;
    public CutCardLayout cutCards;
    public TextView stateButton;
    public TextView goButton;

    /**
     * True while the shuffle deck is the visible layout, false while the cut layout is.
     */
    public boolean shuffleMode = true;

    public GestureDetector gestureDetector;

    public SensorManager sensorManager;
    /**
     * Shake tracking values, set in onCreate to zero acceleration and standard gravity.
     */
    public float shakeAcceleration;
    public float currentGravity;
    public float lastGravity;
    public final ShakeListener shakeListener = new ShakeListener(this);

    /**
     * Set by startDraw and checked there, so only one shuffle plays at a time.
     */
    public boolean drawStarted = false;

    @Override
    public final void attachBaseContext(Context base)
    {
        // Forces fontScale to 1.0 so that the system font-size setting does not change the button
        // text.
        final Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        super.attachBaseContext(base.createConfigurationContext(overrideConfiguration));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        showActionBar = false;

        setContentView(R.layout.activity_shuffle);

        bindViews();

        final int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);

        shuffleCards = findViewById(R.id.shuffle_cards);
        shuffleCards.setActivity(this);
        shuffleCards.setClipToPadding(false);
        // The top and bottom padding keep the cards clear of the status and navigation bars;
        // clipToPadding false still lets the cards draw into that padding.
        shuffleCards.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, navigationBarHeight);

        cutCards = findViewById(R.id.cut_cards);

        LinearLayout buttonsLayout = findViewById(R.id.buttons_layout);
        buttonsLayout.setBackgroundColor(TarotApp.currentTheme.buttonBarColor);
        buttonsLayout.setAlpha(0.75f);
        if (navigationBarHeight < 100)
        {
            buttonsLayout.setPadding(0, 0, 0, navigationBarHeight);
            buttonsLayout.setClipToPadding(false);
        }

        View divider = findViewById(R.id.button_divider);
        divider.setBackgroundColor(TarotApp.currentTheme.dividerColor);
        divider.getBackground().setAlpha(120);

        stateButton = findViewById(R.id.state_button);
        stateButton.setText(R.string.cut);
        goButton = findViewById(R.id.go_button);
        goButton.setText(R.string.draw);
        TarotApp.currentTheme.styleButton(stateButton);
        TarotApp.currentTheme.styleButton(goButton);

        stateButton.setOnTouchListener(new TextColorTouchListener(new ShuffleClickListener(this, 0)));
        goButton.setOnTouchListener(new TextColorTouchListener(new ShuffleClickListener(this, 1)));

        //-------------------------------
        // Fill the shuffle deck with the cards not yet in the reading,
        // dealt alternately onto two stacks.
        //-------------------------------
        final CardRepository repository = TarotApp.repository;
        final Reading reading = AppUtils.currentReading;

        ArrayList<TarotCard> cards = new ArrayList<>();
        // Walks the repository in order and stops at cardCount. For example, with a cardCount of
        // 10 and two reading cards among the first twelve, the loop ends at index 11.
        for (int index = 0; index < repository.cards.size(); index++)
        {
            TarotCard card = (TarotCard) repository.cards.get(index);
            if (!reading.containsCard(card))
            {
                cards.add(card);
                if (cards.size() >= shuffleCards.cardCount)
                {
                    break;
                }
            }
        }

        shuffleCards.cards = cards;
        shuffleCards.needsLayout = true;
        shuffleCards.leftCards = new ArrayList<>();
        shuffleCards.rightCards = new ArrayList<>();
        final Context layoutContext = shuffleCards.getContext();

        // Views alternate starting on the left: cards 0, 2, 4 go left and 1, 3, 5 go right, so an
        // odd count leaves the left stack one card larger.
        boolean toLeftStack = true;
        for (Object card : shuffleCards.cards)
        {
            ResizingImageView cardView = new ResizingImageView(layoutContext);
            if (toLeftStack)
            {
                shuffleCards.leftCards.add(cardView);
            }
            else
            {
                shuffleCards.rightCards.add(cardView);
            }
            shuffleCards.addView(cardView);
            toLeftStack = !toLeftStack;
        }

        cutCards.createCards();

        gestureDetector = new GestureDetector(this, this);
        // onDown returns true, so the detector keeps getting the rest of each gesture and can
        // report onSingleTapUp.
        shuffleCards.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        shakeAcceleration = 0.0f;
        currentGravity = SensorManager.GRAVITY_EARTH;
        lastGravity = SensorManager.GRAVITY_EARTH;

        Sensor sensor = sensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(shakeListener, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);

        applyTheme(false);

        // A long vibration marks the opening of the shuffle screen.
        AppUtils.feedback.vibrateLong(this);
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Removes this activity as a listener for default preference changes when it is destroyed.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        //-------------------------------
        // Set up sensors/listeners
        //-------------------------------
        if (shuffleMode)
        {
            // In shuffle mode the deck is shown and shakes are listened for again, since onPause
            // unregistered the listener.
            shuffleCards.setVisibility(View.VISIBLE);

            if (sensorManager != null)
            {
                final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(shakeListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
        else
        {
            // Shakes are ignored in cut mode, but the listener is registered again so that a later
            // switch back to shuffle works.
            cutCards.setVisibility(View.VISIBLE);

            // Shakes are ignored in cut mode, but the listener is back for a switch to shuffle.
            if (sensorManager != null)
                sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        // Mirrors onResume by hiding whichever layout is active; the shake listener is
        // unregistered in both modes.
        if (shuffleMode)
        {
            shuffleCards.setVisibility(View.GONE);
            shuffleCards.clearAnimation();

            if (sensorManager != null)
            {
                sensorManager.unregisterListener(shakeListener);
            }
        }
        else
        {
            cutCards.setVisibility(View.GONE);

            if (sensorManager != null)
                sensorManager.unregisterListener(shakeListener);
        }
    }

    /**
     * Taps or shakes while a shuffle plays are ignored. ShuffleAction clears drawStarted when the
     * shuffle ends, so the next one plays again.
     */
    public final synchronized void startDraw(byte shuffleStyle)
    {
        if (drawStarted)
        {
            return;
        }

        // The flag is set before the animation starts, so a tap and a shake arriving together
        // start only one shuffle.
        drawStarted = true;
        shuffleCards.playShuffleAnimation(shuffleStyle);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();

        // apply() writes the change in the background, so startDraw does not wait for the disk.
        prefsEditor.putBoolean("toast", false);
        prefsEditor.apply();
    }

    public final void openSelectCards()
    {
        try
        {
            // If starting the next screen throws, the error is logged under the label "onCreate"
            // and this activity stays open.
            Intent intent = new Intent(this, SelectCardsActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        catch (Exception e)
        {
            ScreenUtils.logError(this, "onCreate", e);
        }
    }

    public final void shrinkCardStack()
    {
        // Shrinks the deck to half size about its centre over 500 ms; fillAfter keeps it shrunk,
        // and AnimationEndAction(0, this) runs when it ends.
        Animation animation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndAction(0, this));

        shuffleCards.startAnimation(animation);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // A missing key keeps the current value. Restoring cut mode swaps the button label to
        // shuffle, hides the deck and restarts the cut before onResume runs.
        shuffleMode = savedInstanceState.getBoolean("shuffle_state", shuffleMode);
        if (!shuffleMode)
        {
            stateButton.setText(R.string.shuffle);
            shuffleCards.setVisibility(View.GONE);

            cutCards.setVisibility(View.VISIBLE);
            cutCards.startCut();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        // The mode is stored so that onRestoreInstanceState can return to the cut layout after
        // recreation.
        savedInstanceState.putBoolean("shuffle_state", shuffleMode);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        // Nothing further should be done here. The draw action
        // happens in onSingleTapUp.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        // Splits the display into three bands around its middle. For example, with a height of
        // 2000 px and a 90 px threshold (30 dp at a density of 3), y above 1090 gives 0, y from
        // 910 up to 1090 gives 1, and anything higher on the screen gives 2.
        byte position = 1;

        float y = e.getY();
        int displayHeight = TarotApp.currentTheme.displayMetrics.heightPixels;
        final int threshold = ScreenUtils.dpToPx(getResources(), 30);

        if (y > displayHeight / 2 + threshold)
        {
            position = 0;
        }
        else if (y > displayHeight / 2 - threshold)
        {
            position = 1;
        }
        else
        {
            position = 2;
        }

        startDraw(position);

        // The tap is reported as not consumed, though the draw has already been started.
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e)
    {
        // Nothing to change here
    }

    /**
     * Flings and scrolls are not consumed and do not start a draw.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {
        // Nothing to change here
    }
}
