/*
 * Stacks the cards as a slightly scattered, slightly tilted pile at the centre of the view and
 * plays a two-sided shuffle animation on it. onMeasure sizes each card from the view width and the
 * widthFactor resource, then picks a random offset and tilt for it in its CardLayoutParams.
 * onLayout applies those values and, on a changed or forced layout, binds each child to the
 * TarotCard at the same index in cards. playShuffleAnimation animates leftCards and rightCards
 * against each other and posts two ShuffleAction steps. cards, leftCards and rightCards must be
 * filled before layout or shuffling.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.zalverel.tarotcore.activity.ShuffleActivity;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Random;

import app.cardview.CardLayoutParams;
import app.cardview.ResizingImageView;
import app.cardview.ShuffleAction;

import app.style.TarotCard;

import tarot.CardRepository;
import tarot.TarotApp;

import app.util.ScreenUtils;

public class ShuffleCardLayout extends ViewGroup {


    public final int cardCount = 36;
    public ShuffleActivity activity;

    public ArrayList leftCards;
    public ArrayList rightCards;

    /**
     * Used for the per-card tilt and offset each time the view is measured, so the pile looks
     * different after each measure pass.
     */
    public final Random random;
    public ArrayList cards;

    public int cardWidth;
    public int cardHeight;
    public int centerX;
    public boolean needsLayout;
    /**
     * The view width is divided by this value, read from the widthFactor string resource, to get
     * the card width.
     */
    public final double widthRatio;

    public ShuffleCardLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
        random = new Random();

        Resources res = getResources();
        widthRatio = Double.parseDouble(res.getString(R.string.widthFactor));
       double heightRatio = Double.parseDouble(res.getString(R.string.heightFactor));
    }


    public void setActivity(ShuffleActivity activity) {
        this.activity = activity;
    }


    /**
     * Builds one card's animation set. It slides the card 0.8 of its width, to the right when left
     * is true and to the left otherwise, over 300 ms from the start. A 90 ms shift along x starts
     * at 100 + 60 * animReference ms, and a 100 ms slide back of 0.55 starts at 100 + 60 *
     * totalCardsDouble ms. Because the translations add up, each card ends offset from where it
     * began. E.g. animReference 2 and totalCardsDouble 18 give a start of 220 ms and a return at
     * 1180 ms.
     */
    public static AnimationSet createShuffleAnimation(boolean left, int animReference, int
            totalCardsDouble, byte shuffleAnim) {
        /* Set up the first group of animations */
        AnimationSet animationSet = new AnimationSet(true);
        if(left) {
            int startTime = 100 + (60 * animReference);
            TranslateAnimation translateAnim = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.8f, Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnim.setDuration(300);
            animationSet.addAnimation(translateAnim);

            // Mode 0 also tilts the card 8 degrees, opposite ways on the two sides, and turns it 8
            // degrees back at the return.
            if(shuffleAnim == 0) {
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, -8f, Animation
                        .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setStartOffset(startTime);
                animationSet.addAnimation(rotateAnimation);
            }

            float vertLeft = -0.25f;
            // Mode 1 uses a wider shift of 0.35 instead of 0.25. The shift grows or shrinks by
            // 0.005 per card index, so later cards end slightly apart.
            if(shuffleAnim == 1) {
                vertLeft = -0.35f;
            }

            TranslateAnimation verticalAnimation = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    vertLeft + (0.005f * animReference),
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            verticalAnimation.setDuration(90);
            verticalAnimation.setStartOffset(startTime);
            animationSet.addAnimation(verticalAnimation);

            int startOffset = 100 + (60 * totalCardsDouble);
            if(shuffleAnim == 0) {
                RotateAnimation rotateBackAnim = new RotateAnimation(0f, 8f, Animation
                        .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateBackAnim.setDuration(100);
                rotateBackAnim.setStartOffset(startOffset);
                animationSet.addAnimation(rotateBackAnim);
            }
            else if(shuffleAnim == 2) {
                RotateAnimation rotateBackAnim = new RotateAnimation(8f, 0f, Animation
                        .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateBackAnim.setDuration(100);
                rotateBackAnim.setStartOffset(startOffset);
                animationSet.addAnimation(rotateBackAnim);
            }
            TranslateAnimation translateBackAnim = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.55f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateBackAnim.setDuration(100);
            translateBackAnim.setStartOffset(startOffset);
            animationSet.addAnimation(translateBackAnim);
        }
        else {
            int startTime = 100 + (60 * animReference);
            TranslateAnimation translateAnim = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.8f, Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnim.setDuration(300);
            animationSet.addAnimation(translateAnim);

            if(shuffleAnim == 0) {
                RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 8f, Animation
                        .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setStartOffset(startTime);
                animationSet.addAnimation(rotateAnimation);
            }

            float vertRight = 0.25f;
            if(shuffleAnim == 1) {
                vertRight = 0.35f;
            }

            TranslateAnimation verticalAnimation = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    vertRight - (0.005f * animReference),
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            verticalAnimation.setDuration(90);
            verticalAnimation.setStartOffset(startTime);
            animationSet.addAnimation(verticalAnimation);

            int startOffset = 100 + (60 * totalCardsDouble);
            if(shuffleAnim == 0) {
                RotateAnimation rotateBackAnim = new RotateAnimation(0.0f, -8f, Animation
                        .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateBackAnim.setDuration(100);
                rotateBackAnim.setStartOffset(startOffset);
                animationSet.addAnimation(rotateBackAnim);
            }
            else if(shuffleAnim == 2) {
                RotateAnimation rotateBackAnim = new RotateAnimation(-8f, 0f, Animation
                        .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateBackAnim.setDuration(100);
                rotateBackAnim.setStartOffset(startOffset);
                animationSet.addAnimation(rotateBackAnim);
            }
            TranslateAnimation translateBackAnim = new TranslateAnimation(Animation
                    .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.55f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            translateBackAnim.setDuration(100);
            translateBackAnim.setStartOffset(startOffset);
            animationSet.addAnimation(translateBackAnim);
        }
        return animationSet;
    }


    public final void playShuffleAnimation(byte shuffleAnim) {
        // The first ShuffleAction step, code 0, runs 300 ms after the start.
        postDelayed(new ShuffleAction(this, 0), 300);

        int leftCount = leftCards.size();
        final int baseDelay = 400;

        // The loop runs over rightCards but also indexes leftCards, so leftCards must hold at
        // least as many cards. rightCards get the left = true animation and so move right, while
        // leftCards move left.
        for(int pos = 0; pos < rightCards.size(); pos++) {
            ((View) rightCards.get(pos)).startAnimation(createShuffleAnimation(true, pos, leftCount, shuffleAnim));
            ((View) leftCards.get(pos)).startAnimation(createShuffleAnimation(false, pos, leftCount, shuffleAnim));
        }

        // Every card's slide back starts at 100 + 60 * leftCount ms, so the cards return together.
        // The second step, code 1, follows at 400 + 50 * leftCount ms, e.g. 1300 ms for 18 cards.
        final int totalDelay = baseDelay + (50 * leftCount);
        postDelayed(new ShuffleAction(this, 1), totalDelay);
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Images are rebound only when the bounds change or needsLayout is set; cards must hold at
        // least as many entries as there are children.
        if(changed || needsLayout) {
            needsLayout = false;

            int childCount = getChildCount();
            for(int index = 0; index < childCount; index++) {
                final TarotCard card = (TarotCard) cards.get(index);
                final ResizingImageView child = (ResizingImageView) getChildAt(index);
                // The image source is set and loaded in a post to the child, so loading runs after
                // this layout pass.
                child.post(() -> {
                    child.imageSource = card;
                    child.loadImage();
                });
            }

        }

        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++) {
            random.nextInt(7);
            final View child = getChildAt(i);
            CardLayoutParams params = (CardLayoutParams) child.getLayoutParams();

            // GONE children are not positioned; the rest get the size, offset and rotation chosen
            // in onMeasure.
            if (child.getVisibility() != GONE) {
                child.layout(params.left, params.top, params.left + params.width, params.top +
                        params
                        .height);
                child.setRotation(params.angle);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        Resources res = getResources();
        // E.g. a width of 1080 and a widthFactor of 3.0 give cardWidth 360; a 300 by 500
        // repository card then gives factor 1.2 and cardHeight 600, and centerX is 540 - 180 =
        // 360.
        cardWidth = (int) (parentWidth / widthRatio);
        CardRepository repository = TarotApp.repository;
        float factor = (float) cardWidth / repository.cardWidth;
        cardHeight = (int) (repository.cardHeight * factor);

        centerX = (parentWidth / 2) - (cardWidth / 2);
        int centerY = (parentHeight / 2) - (cardHeight / 2);

        final int scatter = ScreenUtils.dpToPx(res, 2);

        for(int index = 0; index < getChildCount(); index++) {
            final ResizingImageView child = (ResizingImageView) getChildAt(index);
            CardLayoutParams params = (CardLayoutParams) child.getLayoutParams();
            params.width = cardWidth;
            params.height = cardHeight;

            // nextInt(2) gives 0 or 1 and the coin flip may negate it, so each card tilts -1, 0 or
            // 1 degree.
            params.angle = random.nextInt(2);

            if (random.nextBoolean()) {
                params.angle = -params.angle;
            }

            // Scatter each card slightly around the center
            int style = random.nextInt(7);
            switch (style) {
                case 1: /* Upper-Left */
                    params.left = centerX - scatter;
                    params.top = centerY - scatter;
                    break;
                case 2: /* Bottom-Right */
                    params.left = centerX + scatter;
                    params.top = centerY + scatter;
                    break;
                case 3: /* Upper-Right */
                    params.left = centerX + scatter;
                    params.top = centerY - scatter;
                    break;
                case 4: /* Bottom-Left */
                    params.left = centerX - scatter;
                    params.top = centerY + scatter;
                    break;
                case 5: /* Left */
                    params.left = centerX - scatter;
                    params.top = centerY;
                    break;
                case 6: /* Up */
                    params.left = centerX;
                    params.top = centerY - scatter;
                    break;
                case 0:
                default: /* Center */
                    params.left = centerX;
                    params.top = centerY;
            }

            // The card sizes are already in params.width and params.height, so measureChild gives
            // each card an exact size of cardWidth by cardHeight.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(parentWidth, parentHeight);
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams () {
        return new CardLayoutParams();
    }

    @Override
    public final boolean checkLayoutParams (ViewGroup.LayoutParams p){
        return p instanceof CardLayoutParams;
    }

}
