/*
 * Shows the cards still open for the current reading face down and lets the user tap one card for
 * each empty position, then moves on to the reading screen. onCreate counts the positions of
 * AppUtils.currentReading that have no card into cardsToPick. It then builds one ResizingImageView
 * per shuffled card into the chooser, and either runs a staggered deal-in animation or shows the
 * select prompt at once. onTouch raises the card under the finger, and on ACTION_UP adds it to the
 * chooser's excludedCards and starts animateCardSelection. continueAfterLayout and onTouch are
 * both synchronized on the activity and share the animating flag, which ends touch handling once
 * the hand-off begins.
 */
package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;

import com.zalverel.tarotcore.view.SelectCardsLayout;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.billing.AppUtils;
import app.cardgame.CardAction;
import app.cardview.ResizingImageView;
import app.handlers.ClickDispatcher;
import app.style.ReadingCard;
import app.style.SpreadPosition;
import app.style.TarotCard;
import app.ui.BaseActivity;
import app.ui.DealAnimationListener;
import app.ui.DealEndAnimationListener;
import app.ui.SelectCardsAnimationListener;
import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.TextColorTouchListener;

public class SelectCardsActivity extends BaseActivity implements View.OnTouchListener
{
    /**
     * Passed as the index argument to DealAnimationListener in animateCardSelection.
     */
    public static final int DEFAULT_INDEX = 0;

    public SelectCardsLayout cardChooser;
    public TextView skipButton;

    /**
     * Number of positions still without a card, set in onCreate; onTouch accepts new picks only
     * while excludedCards holds fewer cards than this.
     */
    public int cardsToPick = 1;
    /**
     * Set once by continueAfterLayout and never cleared in this class, so afterwards onTouch
     * ignores all touches and later continueAfterLayout calls do nothing.
     */
    public boolean animating = false;

    /**
     * Read from the "animatePref" preference, default true; false skips the deal-in animation and
     * shows the prompt straight away.
     */
    public boolean animateCards = true;
    /**
     * Card currently raised under the finger; its tag is Boolean.TRUE while it sits shifted out of
     * its laid-out place.
     */
    public ResizingImageView pickedCard = null;
    /**
     * Re-entry guard, so a touch that arrives while another is being processed is consumed without
     * effect.
     */
    public boolean handlingTouch = false;

    @Override
    public final void attachBaseContext(Context base)
    {
        // Copies the configuration with fontScale forced to 1.0, so the system font-size setting
        // does not resize the text on this screen.
        final Configuration overrideConfiguration = new Configuration(base.getResources().getConfiguration());
        overrideConfiguration.fontScale = 1.0f;
        super.attachBaseContext(base.createConfigurationContext(overrideConfiguration));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Content draws behind the status and navigation bars, which is why their heights are
        // added as margins and padding below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        showActionBar = false;

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        animateCards = sharedPref.getBoolean("animatePref", true);

        setContentView(R.layout.activity_select_cards);

        bindViews();

        final Resources res = getResources();

        cardChooser = findViewById(R.id.card_chooser);
        // Both branches use the status bar height as the top margin; only the phone layout adds 20
        // dp to the navigation bar height for the side margins.
        if (TarotApp.currentTheme.isTabletLayout(this))
        {
            cardChooser.topMargin = ScreenUtils.getStatusBarHeight(this);
            cardChooser.horizontalMargin = ScreenUtils.getNavigationBarHeight(this);
        }
        else
        {
            cardChooser.topMargin = ScreenUtils.getStatusBarHeight(this);
            cardChooser.horizontalMargin = ScreenUtils.getNavigationBarHeight(this) + ScreenUtils.dpToPx(res, 20);
        }

        cardChooser.setOnTouchListener(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardChooser.getLayoutParams();

        cardChooser.setLayoutParams(params);

        final int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this);

        LinearLayout buttonsLayout = findViewById(R.id.buttons_layout);
        buttonsLayout.setBackgroundColor(TarotApp.currentTheme.buttonBarColor);
        buttonsLayout.setAlpha(0.75f);
        // Bottom padding for the navigation bar is added only when its height is under 100 px;
        // clipToPadding false lets the bar's contents draw into that padding.
        if (navigationBarHeight < 100)
        {
            buttonsLayout.setPadding(0, 0, 0, navigationBarHeight);
            buttonsLayout.setClipToPadding(false);
        }

        View divider = findViewById(R.id.button_divider);
        divider.setBackgroundColor(TarotApp.currentTheme.dividerColor);
        divider.getBackground().setAlpha(120);

        skipButton = findViewById(R.id.card_button);
        skipButton.setText(R.string.skip);
        TarotApp.currentTheme.styleButton(skipButton);
        skipButton.setOnTouchListener(new TextColorTouchListener(new ClickDispatcher(5, this)));

        cardChooser.setVisibility(View.VISIBLE);
        skipButton.setVisibility(View.VISIBLE);

        // For example, a three-position spread with one card already placed leaves two null cards,
        // so cardsToPick becomes 2.
        int numberOfEmpty = 0;
        for (ReadingCard readingCard : AppUtils.currentReading.cards)
        {
            if (readingCard.card == null)
            {
                numberOfEmpty++;
            }
        }

        cardsToPick = numberOfEmpty;

        final ArrayList<TarotCard> cards = TarotApp.repository.shuffleAvailableCards(AppUtils.currentReading);

        // Build a face-down view for each card; already chosen cards stay invisible.
        cardChooser.needsLayout = true;
        final Context context = cardChooser.getContext();
        cardChooser.cachedCards = new ArrayList<>();
        for (TarotCard card : cards)
        {
            ResizingImageView cardView = new ResizingImageView(context);
            cardView.imageSource = card;
            cardView.setAdjustViewBounds(true);
            cardView.loadImage();
            cardChooser.cachedCards.add(cardView);
            // Cards already in excludedCards keep their view and place in the layout but stay
            // invisible, so the positions of the other cards do not shift.
            if (cardChooser.excludedCards.contains(card))
            {
                cardView.setVisibility(View.INVISIBLE);
            }
            else
            {
                cardView.setVisibility(View.VISIBLE);
            }
            cardChooser.addView(cardView);
        }

        // Each child slides in from eight times its own size up and to the left over 300 ms. A
        // controller delay of 0.2 staggers the children by 0.2 × 300 = 60 ms each.
        if (animateCards)
        {
            AnimationSet set = new AnimationSet(true);

            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -8.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -8.0f, Animation.RELATIVE_TO_SELF, 0.00f);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            set.addAnimation(animation);
            animation.setAnimationListener(new SelectCardsAnimationListener(this, 1));

            LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);

            cardChooser.setLayoutAnimationListener(new SelectCardsAnimationListener(this, 0));
            cardChooser.setLayoutAnimation(controller);
        }
        else
        {
            // With animation off, no layout animation runs, so the prompt is shown here.
            showSelectPrompt();
        }

        applyTheme(false);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Stops the deal and layout sounds and clears the card animations, so none keep playing
        // while the screen is not in front.
        AppUtils.feedback.stopSound(CardAction.DEAL);
        AppUtils.feedback.stopSound(CardAction.LAYOUT);
        cardChooser.clearCardAnimations(false);
    }

    public final synchronized void continueAfterLayout(boolean deselectCards)
    {
        if (!animating)
        {
            // Set before any other step so that a second call made during the 500 ms wait starts
            // no second activity.
            animating = true;

            cardChooser.clearCardAnimations(true);
            AppUtils.feedback.stopSound(CardAction.LAYOUT);

            // The next step is posted 500 ms later so it runs after the card animations have been
            // cleared. The reading screen deals any position still empty (Skip).
            cardChooser.postDelayed(() -> {
                startActivity(new Intent(this, ReadingPagerActivity.class));
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }, 500);
        }
    }

    public final void showSelectPrompt()
    {
        // Takes the first position, in reading order, that has no card; when every position is
        // filled, no toast is shown.
        SpreadPosition position = null;
        for (ReadingCard readingCard : AppUtils.currentReading.cards)
        {
            if (readingCard.card == null)
            {
                position = readingCard.position;
                break;
            }
        }

        if (position != null)
        {
            // The long toast sits at the bottom, offset 200 px upward, and reads the "select"
            // string followed by the position name.
            showToastAt(Toast.LENGTH_LONG, Gravity.BOTTOM, 200, getResources().getString(R.string.select) + " " + position.name);
        }
    }

    @Override
    public final synchronized boolean onTouch(View v, MotionEvent ev)
    {
        if (!animating && !handlingTouch)
        {
            handlingTouch = true;

            // Coordinates are relative to cardChooser, the only view this listener is attached to.
            final float x = ev.getX();
            final float y = ev.getY();

            //-------------------------------
            // Handle card selection.
            //-------------------------------
            if (cardChooser.excludedCards.size() < cardsToPick)
            {
                // A pick is committed only on ACTION_UP; down and move events only change which
                // card is raised.
                if (ev.getAction() == MotionEvent.ACTION_UP)
                {
                    if (pickedCard != null)
                    {
                        final TarotCard card = pickedCard.imageSource;

                        // Guards against committing the same card twice, which would make
                        // excludedCards reach cardsToPick early.
                        if (!cardChooser.excludedCards.contains(card))
                        {
                            cardChooser.excludedCards.add(card);

                            pickedCard.selected = true;
                            animateCardSelection(pickedCard, card);

                            // Clearing the raised card means the next touch starts a new pick and
                            // does not put back a card that is now animating.
                            pickedCard = null;
                        }
                    }
                }
                else
                {
                    // Touching the card that is already raised changes nothing; only a different
                    // card moves the raised one.
                    ResizingImageView touchedCard = cardChooser.findCardAt((int) x, (int) y);

                    if (touchedCard != null && touchedCard != pickedCard)
                    {
                        // Puts the previously raised card back by shifting all four edges 5 dp
                        // down and right, undoing the shift made below.
                        if (pickedCard != null && pickedCard.getTag() == Boolean.TRUE)
                        {
                            pickedCard.setTag(null);

                            final int cardExpansionSize = ScreenUtils.dpToPx(getResources(), 5);

                            pickedCard.layout(pickedCard.getLeft() + cardExpansionSize, pickedCard.getTop() + cardExpansionSize,
                                    pickedCard.getRight() + cardExpansionSize, pickedCard.getBottom() + cardExpansionSize);
                        }

                        pickedCard = touchedCard;
                        pickedCard.setTag(Boolean.TRUE);

                        final int cardExpansionSize = ScreenUtils.dpToPx(getResources(), 5);

                        // Moves the card 5 dp up and left without resizing it, since all four
                        // edges shift by the same amount. At a density of 2, that is 10 px, so a
                        // card at left 100, top 200 is moved to 90, 190.
                        pickedCard.layout(pickedCard.getLeft() - cardExpansionSize, pickedCard.getTop() - cardExpansionSize,
                                pickedCard.getRight() - cardExpansionSize, pickedCard.getBottom() - cardExpansionSize);
                    }
                }
            }

            handlingTouch = false;
        }

        // Always returns true, so the chooser keeps receiving the move and up events of every
        // gesture.
        return true;
    }

    /**
     * Plays two translations in one set over 1000 ms. For the first 500 ms, the card moves 0.2
     * widths right and one height up, slowing down. From 500 ms, it moves one width left and
     * twelve heights down, speeding up. DealAnimationListener is attached to the first phase, and
     * DealEndAnimationListener, which also gets the chosen card, to the second.
     */
    public final void animateCardSelection(ResizingImageView card, TarotCard tarotCard)
    {
        AnimationSet set = new AnimationSet(true);

        Animation transformAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.2f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
        Animation dropAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 12.0f);

        transformAnimation.setDuration(500);
        transformAnimation.setInterpolator(new DecelerateInterpolator());
        transformAnimation.setAnimationListener(new DealAnimationListener(this, DEFAULT_INDEX, card));
        set.addAnimation(transformAnimation);

        dropAnimation.setDuration(500);
        dropAnimation.setStartOffset(500);
        dropAnimation.setInterpolator(new AccelerateInterpolator());
        dropAnimation.setAnimationListener(new DealEndAnimationListener(this, card, tarotCard));
        set.addAnimation(dropAnimation);

        card.startAnimation(set);
    }
}
