/*
 * A pile of the current reading's shuffled cards, drawn as one stack inside a CutCardLayout. The
 * constructor takes the shuffled list from the repository, and populateCards adds one image view
 * per card. onMeasure gives every child the full width and a spread-scaled height centered
 * vertically, with a small random shift and tilt. onLayout loads images and places children from
 * those params. select, deselect, moveToSlot and moveToCutPosition animate the whole pile and keep
 * the selected flag in step with the lift.
 */
package app.cardview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zalverel.tarotcore.view.CutCardLayout;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Random;

import app.layout.CutPosition;

import app.ui.AnimationEndAction;

import app.billing.AppUtils;
import app.style.TarotCard;
import app.util.ScreenUtils;
import tarot.TarotApp;

public final class CardFanLayout extends ViewGroup {

    public final CutCardLayout cutLayout;
    /**
     * Card order matches child order, because onLayout reads cards.get(i) for child i.
     */
    public final ArrayList<TarotCard> cards;

    public final Random random = new Random();

    /**
     * True while the pile is shown lifted, scaled to 1.3 and shifted up and left.
     */
    public boolean selected = false;

    /**
     * Makes onLayout reload child images even when the bounds have not changed.
     */
    public boolean needsLayout;

    public CardFanLayout(CutCardLayout cutCardLayout) {
        super(cutCardLayout.getContext(), null);

        cutLayout = cutCardLayout;

        cutCardLayout.getContext();

        cards = TarotApp.repository.shuffleAvailableCards(AppUtils.currentReading);
    }

    public final void populateCards() {
        // Set before the children are added, so the next layout loads their images.
        needsLayout = true;

        Context context = getContext();
        for (TarotCard card : cards) {
            ResizingImageView imageView = new ResizingImageView(context);
            imageView.imageSource = card;
            imageView.smallSize = true;

            addView(imageView);
        }
    }

    public final void deselect() {
        if (selected) {
            // Reverses the lift: scales from 1.3 back to 1 about the center and slides from -15%
            // of its own size back to its place.
            AnimationSet setAnim = new AnimationSet(true);

            setAnim.addAnimation(new ScaleAnimation(1.3f, 1.0f, 1.3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            setAnim.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 00,
                                                        Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 00));

            setAnim.setDuration(300);
            // fillAfter holds the end frame, since a view animation does not move the view itself.
            setAnim.setFillAfter(true);
            setAnim.setAnimationListener(new AnimationEndAction(3, this));

            startAnimation(setAnim);

            // The flag drops at once, before the animation ends.
            selected = false;
        }
    }

    @Override
    public final boolean isSelected() {
        // Reports the lift flag, not View's own selected state.
        return selected;
    }

    public final void select(byte cardId, Runnable moveAction) {
        if (selected) {
            moveToSlot(cardId, moveAction);
        }
        else {
            selected = true;

            // Bringing the pile to the front keeps the lifted pile drawn over its siblings.
            cutLayout.bringChildToFront(this);

            AnimationSet selAnim = new AnimationSet(true);

            // Scales to 1.3 about the center while sliding 15% of its own width and height up and
            // left.
            selAnim.addAnimation(new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            selAnim.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 00, Animation.RELATIVE_TO_SELF, -0.15f,
                                                        Animation.RELATIVE_TO_SELF, 00, Animation.RELATIVE_TO_SELF, -0.15f));

            selAnim.setDuration(300);
            selAnim.setFillAfter(true);
            selAnim.setAnimationListener(new AnimationEndListener(this, cardId, moveAction, 1));

            startAnimation(selAnim);
        }
    }

    public final void moveToCutPosition(Runnable moveAction) {
        // Slot 2 of the cut layout is the target. The slide is an absolute pixel delta of
        // outBounds minus getX and getY, so it ends with the pile's corner on the slot.
        CutPosition outBounds = cutLayout.getSlotPosition((byte) 2);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 00, Animation.ABSOLUTE, outBounds.x - getX(),
                                                     Animation.RELATIVE_TO_SELF, 00, Animation.ABSOLUTE, outBounds.y - getY());

        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setAnimationListener(new AnimationEndListener(this, (byte) 2, moveAction, 2));

        startAnimation(animation);
    }

    public final void moveToSlot(byte cardId, Runnable moveAction) {
        if (selected) {
            AnimationSet moveAnim = new AnimationSet(true);

            moveAnim.addAnimation(new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));

            CutPosition outBounds = cutLayout.getSlotPosition(cardId);

            // Without a slot position the pile is handed to the cut layout at once, with no
            // animation, and moveAction is not run on this path.
            if (outBounds != null) {
                // The slide starts at -15%, where the lift left the pile, and ends at the slot.
                moveAnim.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, -0.15f, Animation.ABSOLUTE, outBounds.x - getX(),
                                                             Animation.RELATIVE_TO_SELF, -0.15f, Animation.ABSOLUTE, outBounds.y - getY()));
                moveAnim.setDuration(300);
                moveAnim.setFillAfter(true);
                moveAnim.setAnimationListener(new AnimationEndListener(this, cardId, moveAction, 0));

                startAnimation(moveAnim);
            }
            else {
                cutLayout.moveCardToSlot(this, cardId);
            }

            // Cleared on both paths, before any animation finishes.
            selected = false;
        }
        else {
            // A pile that is not lifted is lifted first; the end of the lift calls back here.
            select(cardId, moveAction);
        }
    }

    // ViewGroup Overrides
    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // addView on a child with no params, as in populateCards, gets these, and onMeasure and
        // onLayout cast each child's params to OffsetLayoutParams.
        return new OffsetLayoutParams();
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return (params instanceof OffsetLayoutParams);
    }

    @Override
    public final void onLayout(boolean hasChanged, int l, int t, int r, int b) {
        int cWidth = r - l;
        int cHeight = b - t;

        // Images reload only when the bounds changed or populateCards asked for it; the
        // positioning below runs on every layout.
        if (hasChanged || needsLayout) {
            needsLayout = false;

            Resources res = getResources();
            int tWidth = res.getInteger(R.integer.card_file_width);
            int tHeight = res.getInteger(R.integer.card_file_height);
            int resize = 1;

            if (tHeight > cHeight || tWidth > cWidth) {
                int scaleHeight = Math.round((float) tHeight / (float) cHeight);
                int scaleWidth = Math.round((float) tWidth / (float) cWidth);

                resize = Math.min(scaleHeight, scaleWidth);
            }

            int numChildren = getChildCount();
            // Gives each child its card again in list order and loads its image.
            for (int i = 0; i < numChildren; i++) {
                TarotCard card = cards.get(i);

                ResizingImageView child = (ResizingImageView) getChildAt(i);
                child.imageSource = card;
                child.loadImage();
            }
        }

        Resources resources = getResources();
        final int count = getChildCount();
        // Each child is shrunk by 5 dp on every side inside the frame that onMeasure chose.
        final int padding = ScreenUtils.dpToPx(resources, 5);

        for (int i = 0; i < count; i++){
            View child = getChildAt(i);
            OffsetLayoutParams lp = (OffsetLayoutParams) child.getLayoutParams();

            if (child.getVisibility() != GONE) {
                // Compute the frame in which we are placing this child.
                l = lp.left;
                t = lp.top;

                // Example: left 0, top 100, a 1080 by 1800 frame and 10 px padding give 10, 110,
                // 1070, 1890.
                int left = l + padding;
                int top = t + padding;
                int right = l + lp.width - padding;
                int bottom = t + lp.height - padding;

                child.layout(left, top, right, bottom);
                // angle holds a tilt in degrees of -1, 0 or 1.
                child.setRotation(lp.angle);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int pWidth = getMeasuredWidth();
        int pHeight = getMeasuredHeight();

        // Card height follows the spread's aspect at the full view width. Example: width 1080 with
        // a 300 by 500 spread gives rescale 3.6 and cHeight 1800; in a 2000 px tall view offy is
        // 1000 - 900 = 100, which centers the cards.
        float rescale = (float)pWidth / TarotApp.repository.spreadWidth;
        int cHeight = (int)(TarotApp.repository.spreadHeight * rescale);

        int offy = (pHeight / 2) - (cHeight / 2);
        int offx = 0;

        int offSpace = 2;
        offSpace = ScreenUtils.dpToPx(getResources(), 2);

        for (int i = 0; i < getChildCount(); i++) {
            ResizingImageView child = (ResizingImageView)getChildAt(i);
            OffsetLayoutParams layoutParams = (OffsetLayoutParams)child.getLayoutParams();

            layoutParams.width = pWidth;
            layoutParams.height = cHeight;

            // New values are drawn on every measure pass, so each remeasure changes the pile's
            // tilt and shift.
            layoutParams.angle = random.nextInt(2);

            if (random.nextBoolean())
                layoutParams.angle = -layoutParams.angle;

            // Picks one of seven equally likely places: the unshifted one or one of six shifts of
            // 2 dp on x, y or both. Since offx is 0, a left edge can sit at -2 dp.
            switch (random.nextInt(7)) {
                case 0:
                    layoutParams.left = offx;
                    layoutParams.top = offy;

                    break;
                case 1:
                    layoutParams.left = offx - offSpace;
                    layoutParams.top = offy - offSpace;

                    break;
                case 2:
                    layoutParams.left = offx + offSpace;
                    layoutParams.top = offy + offSpace;

                    break;
                case 3:
                    layoutParams.left = offx + offSpace;
                    layoutParams.top = offy - offSpace;

                    break;
                case 4:
                    layoutParams.left = offx - offSpace;
                    layoutParams.top = offy + offSpace;

                    break;
                case 5:
                    layoutParams.left = offx - offSpace;
                    layoutParams.top = offy;

                    break;
                case 6:
                    layoutParams.left = offx;
                    layoutParams.top = offy - offSpace;

                    break;
            }

            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // The view keeps the size from super.onMeasure, and children can reach past it by the
        // random shift.
        setMeasuredDimension(pWidth, pHeight);
    }
}
