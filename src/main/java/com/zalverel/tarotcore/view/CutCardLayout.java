/*
 * Holds up to three card piles in three equal-width slots side by side and runs a cut of the deck
 * on them. createCards adds three fresh piles. startCut then moves them into slots, and touches
 * move a grabbed pile to another slot. finishCut gathers what is left into the middle slot and can
 * scale it up. Each child's slot is the state field of its SlotLayoutParams. onMeasure caches the
 * card size and slot x positions, and onLayout and getSlotPosition read them, so neither gives
 * real rectangles before the first measure.
 */
package com.zalverel.tarotcore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import app.ui.DealAnimationListener;

import app.cardview.CardFanLayout;
import app.cardview.ConditionalRunnable;
import app.cardview.SlotLayoutParams;

import app.layout.CutPosition;

import tarot.CardRepository;
import tarot.TarotApp;

public class CutCardLayout extends ViewGroup {


    /**
     * The pile grabbed by the current touch, set on ACTION_DOWN and cleared on ACTION_UP; null
     * when nothing is held.
     */
    public CardFanLayout cutCard;
    /**
     * True only between a down on an occupied slot and the matching up, so an up that started over
     * an empty slot does nothing.
     */
    public boolean cutting = false;

    public int viewWidth;
    public int viewHeight;
    public int cardWidth;
    public int cardHeight;
    public int cardY;
    public int secondCardX;
    public int thirdCardX;

    @SuppressLint("ClickableViewAccessibility")
    public CutCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A pile touched down on is cut onto the slot where the finger lifts: it is lifted and
        // moved there, and dropped onto any pile already in that slot.
        setOnTouchListener((v, event) -> {
            // Maps the finger's x to a slot from 1 to 3, e.g. with cardWidth 300 an x of 450 gives
            // 450 / 300 + 1 = 2; x past the right edge or left of 0 is clamped into range, and
            // Math.max(cardWidth, 1) avoids a divide by zero before the first measure.
            byte slot = (byte) Math.min(3, Math.max(1, (int) event.getX() / Math.max(cardWidth, 1) + 1));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                cutCard = findCardInSlot(slot);
                cutting = cutCard != null;
            } else if (event.getAction() == MotionEvent.ACTION_UP && cutting) {
                cutting = false;
                // Lifting over the slot the pile already sits in leaves it alone; only a different
                // slot is handed to the pile's select method.
                if (((SlotLayoutParams) cutCard.getLayoutParams()).state != slot) {
                    cutCard.select(slot, null);
                }
                cutCard = null;
            }
            return true;
        });
    }

    public final void startCut() {
        createCards();
        cutting = false;

        // Move the third card onto the first slot
        CardFanLayout thirdCard = (CardFanLayout) getChildAt(2);
        CardFanLayout secondCard = (CardFanLayout) getChildAt(1);
        // The second pile's move is passed as the first move's callback, so the two moves run one
        // after the other rather than together.
        thirdCard.moveToSlot((byte) 1, () -> secondCard.moveToSlot((byte) 3, null));
    }

    /**
     * Scales the pile in slot 2 to twice its size about its own center over 500 ms and keeps that
     * scale after the animation ends; the listener is given onDone.
     */
    public final void zoomMiddleCard(Runnable onDone) {
        View middleCard = findCardInSlot((byte) 2);
        if(middleCard != null) {
            Animation animation = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            animation.setAnimationListener(new DealAnimationListener(this, 2, onDone));
            middleCard.startAnimation(animation);
        }
        else {
            // With no middle pile onDone is still run, posted to the message queue, so callers
            // always get their callback.
            post(onDone);
        }
    }

    /**
     * Returns the same rectangle onLayout uses for that slot, or null for any slot other than 1 to
     * 3.
     */
    public final CutPosition getSlotPosition(byte slot) {
        if(slot == 1) {
            return new CutPosition(0, cardY, cardWidth, cardY + cardHeight);
        }
        else if(slot == 2) {
            return new CutPosition(secondCardX, cardY, secondCardX + cardWidth, cardY + cardHeight);
        }
        else if(slot == 3) {
            return new CutPosition(thirdCardX, cardY, thirdCardX + cardWidth, cardY + cardHeight);
        }
        return null;
    }

    // Returns the last child placed in the given slot, or null
    public final CardFanLayout findCardInSlot(byte slot) {
        // The loop keeps overwriting the match, so when several children share a slot the one with
        // the highest index wins, which is the one drawn on top.
        CardFanLayout card = null;
        for(int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(((SlotLayoutParams) child.getLayoutParams()).state == slot) {
                card = (CardFanLayout) child;
            }
        }
        return card;
    }

    public final void createCards() {
        // Clear any animations & children
        cutCard = null;
        // Animations are cleared before the views are removed, so no old pile keeps animating once
        // it is detached.
        for(int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();

        // Create the card views
        CardFanLayout cardOne = new CardFanLayout(this);
        cardOne.populateCards();
        addView(cardOne, new SlotLayoutParams());
        CardFanLayout cardTwo = new CardFanLayout(this);
        cardTwo.populateCards();
        addView(cardTwo, new SlotLayoutParams());
        CardFanLayout cardThree = new CardFanLayout(this);
        cardThree.populateCards();
        addView(cardThree, new SlotLayoutParams());
    }

    // Puts the card into the slot if it is free, otherwise drops the card
    public final void moveCardToSlot(CardFanLayout card, byte slot) {
        // The check counts the card itself, so a pile that is already in the target slot is
        // removed rather than kept.
        if(findCardInSlot(slot) == null) {
            ((SlotLayoutParams) card.getLayoutParams()).state = slot;
            // Clearing the animation and requesting layout makes the pile show at its new slot
            // rectangle instead of where an animation left it.
            card.clearAnimation();
            card.requestLayout();
        }
        else {
            removeView(card);
        }
    }

    /**
     * Gathers the piles into slot 2, then runs zoomMiddleCard when zoom is true, otherwise onDone.
     * If both outer slots hold piles, the selected last pile or else the first one moves to slot
     * 2, with the other pile handed to a ConditionalRunnable. If only one outer pile exists, it
     * goes to the cut position when the middle is empty, otherwise to slot 2. With no outer piles,
     * only the zoom or a posted onDone is left.
     */
    public final void finishCut(boolean zoom, Runnable onDone) {
        Runnable zoomThenDone = () -> zoomMiddleCard(onDone);
        cutCard = null;
        CardFanLayout firstCard = findCardInSlot((byte) 1);
        CardFanLayout middleCard = findCardInSlot((byte) 2);
        if(middleCard != null) {
            // Stops any running animation on the middle pile so a later zoom starts from its
            // resting state.
            middleCard.clearAnimation();
        }
        CardFanLayout lastCard = findCardInSlot((byte) 3);
        if(firstCard != null) {
            if(lastCard != null) {
                if(lastCard.selected) {
                    lastCard.moveToSlot((byte) 2, new ConditionalRunnable(firstCard, zoom, zoomThenDone, onDone, 0));
                }
                else {
                    firstCard.moveToSlot((byte) 2, new ConditionalRunnable(lastCard, zoom, zoomThenDone, onDone, 1));
                }
            }
            else if(middleCard == null) {
                firstCard.moveToCutPosition(zoom ? zoomThenDone : onDone);
            }
            else {
                firstCard.moveToSlot((byte) 2, zoom ? zoomThenDone : onDone);
            }
        }
        else if(lastCard != null) {
            if(middleCard == null) {
                lastCard.moveToCutPosition(zoom ? zoomThenDone : onDone);
            }
            else {
                lastCard.moveToSlot((byte) 2, zoom ? zoomThenDone : onDone);
            }
        }
        else if(zoom) {
            zoomMiddleCard(onDone);
        }
        else {
            post(onDone);
        }
    }


    @Override
    public final boolean checkLayoutParams(LayoutParams p) {
        // Only SlotLayoutParams are accepted, which keeps the casts to SlotLayoutParams in the
        // touch listener, findCardInSlot and onLayout valid.
        return p instanceof SlotLayoutParams;
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        for(int i = 0; i < getChildCount(); i++) {
            final CardFanLayout child = (CardFanLayout) getChildAt(i);
            SlotLayoutParams params = (SlotLayoutParams) child.getLayoutParams();

            // Children whose state is not 1, 2 or 3 are not laid out here.
            if(params.state == 1) {
                child.layout(0, cardY, cardWidth, cardY + cardHeight);
            }
            else if(params.state == 2) {
                child.layout(secondCardX, cardY, secondCardX + cardWidth, cardY + cardHeight);
            }
            else if(params.state == 3) {
                child.layout(thirdCardX, cardY, thirdCardX + cardWidth, cardY + cardHeight);
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        cardY = 0;

        // Each slot is a third of the width and the height keeps the repository card's aspect
        // ratio, e.g. width 900 gives cardWidth 300, and a 350 by 600 repository card gives factor
        // 0.857 and cardHeight 514, centred vertically by cardY.
        cardWidth = viewWidth / 3;
        CardRepository repository = TarotApp.repository;
        float factor = (float) cardWidth / repository.cardWidth;
        cardHeight = (int) (repository.cardHeight * factor);
        cardY = (viewHeight - cardHeight) / 2;
        secondCardX = cardWidth;
        thirdCardX = secondCardX + cardWidth;

        // Every pile is measured to exactly one slot's size, whatever its own layout params ask
        // for.
        final int childWidthSpec = MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY);
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY);


        for(int index = 0; index < getChildCount(); index++) {
            CardFanLayout card = (CardFanLayout) getChildAt(index);

            measureChild(card, childWidthSpec, childHeightSpec);

        }

        setMeasuredDimension(viewWidth, viewHeight);

    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new SlotLayoutParams();
    }

}
