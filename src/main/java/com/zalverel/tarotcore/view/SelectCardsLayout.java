/*
 * Lays the children out as cards turned on their side in two overlapping vertical columns and
 * finds which card a touch point picks. onMeasure works out one card size from half the width and
 * the repository card's aspect ratio, and measures every child to it. onLayout sorts children into
 * the two column lists and places them, and findCardAt turns a point into a row and column. Cards
 * whose imageSource is in excludedCards are skipped when picking.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

import app.cardview.ResizingImageView;
import app.cardview.WrapLayoutParams;

import app.style.TarotCard;

import tarot.CardRepository;
import tarot.TarotApp;

import app.util.ScreenUtils;

public class SelectCardsLayout extends ViewGroup {


    /**
     * Number of children in the first column; the second column gets the rest, one more when the
     * count is odd.
     */
    public int halfCount;
    /**
     * Vertical distance between the tops of cards in a column, set in onLayout; findCardAt treats
     * 0 as not laid out yet.
     */
    public int cardStep;

    public int cardSpacing;
    public int horizontalMargin;
    public int topMargin;

    /**
     * Width holds the card's on-screen height and height holds its on-screen width, because the
     * cards lie rotated.
     */
    public Size cardSize;

    /**
     * Set to force onLayout to rebuild the columns even when the bounds have not changed; onLayout
     * clears it afterwards.
     */
    public boolean needsLayout;

    /**
     * Children placed at x = cardSpacing, the column nearest the left edge, filled in onLayout.
     */
    public ArrayList rightColumn;
    /**
     * Children placed one column width plus two spacings from the left, i.e. the column nearer the
     * right.
     */
    public ArrayList leftColumn;
    public ArrayList cachedCards;

    /**
     * Image sources that findCardAt must never return.
     */
    public final ArrayList excludedCards = new ArrayList();


    public SelectCardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new WrapLayoutParams();
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams p) {
        return p instanceof WrapLayoutParams;
    }


    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {

        if(changed || needsLayout) {
            int count = getChildCount();

            if(count > 0) {
                rightColumn = new ArrayList();
                leftColumn = new ArrayList();
                halfCount = count / 2;

                int availableHeight = b - t;

                if((count % 2) != 0) {
                    // cardStep is the height left after one card at 85% of its on-screen height
                    // and the margins, divided by the rows. An odd count puts the extra card in
                    // the second loop, so it divides by halfCount + 1; e.g. 7 cards, 1600 px, a
                    // 302 px card and zero margins give (1600 - 256) / 4 = 336. The divisor stays
                    // at least 1 for any count above zero.
                    cardStep = (availableHeight - (int)(cardSize.getWidth() * 0.85F) - (horizontalMargin + topMargin)) / (halfCount + 1);
                }
                else {
                    cardStep = (availableHeight - (int)(cardSize.getWidth() * 0.85F) - (horizontalMargin + topMargin)) / (halfCount);
                }

                int nextX, nextY;

                nextY = topMargin;
                nextX = cardSize.getHeight() + (cardSpacing * 2);

                // Cards lie rotated, so the layout swaps the size's width and height
                for(int index = 0; index < halfCount; index++) {
                    ResizingImageView card = (ResizingImageView) getChildAt(index);
                    leftColumn.add(card);

                    card.rotated = true;
                    card.loadImage();
                    card.layout(nextX, nextY, nextX + cardSize.getHeight(), nextY + cardSize.getWidth());

                    nextY += cardStep;
                }

                nextY = topMargin;
                nextX = cardSpacing;

                // The remaining children start again at the top margin in the column at the left
                // edge.
                for(int index = halfCount; index < count; index++) {
                    ResizingImageView card = (ResizingImageView) getChildAt(index);
                    rightColumn.add(card);

                    card.rotated = true;
                    card.loadImage();
                    card.layout(nextX, nextY, nextX + cardSize.getHeight(), nextY + cardSize.getWidth());

                    nextY += cardStep;
                }
            }

            needsLayout = false;
        }
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

        cardSpacing = ScreenUtils.dpToPx(getResources(), 8);

        // cardWidth here is the width of one column, e.g. 1080 px with 24 px spacing gives (1080 -
        // 72) / 2 = 504. The card's short side follows from the aspect ratio, e.g. a 300 by 500
        // repository card gives 300 * 504 / 500 = 302.
        int cardWidth = (parentWidth - (cardSpacing * 3)) / 2;
        CardRepository repository = TarotApp.repository;
        int cardHeight = (repository.cardWidth * cardWidth) / repository.cardHeight;

        cardSize = new Size(cardHeight, cardWidth);

        // The two names swap meaning here: cardHeight now holds the on-screen width, 504 in the
        // example, and cardWidth the on-screen height, 302.
        cardHeight = cardSize.getHeight();
        cardWidth = cardSize.getWidth();

        int cardCount = getChildCount();
        halfCount = cardCount / 2;

        if(cardCount > 0) {
            for(int i = 0; i < cardCount; i++) {
                ResizingImageView card = (ResizingImageView) getChildAt(i);
                WrapLayoutParams params = (WrapLayoutParams) card.getLayoutParams();
                params.height = cardWidth;
                params.width  = cardHeight;

                // Each card is forced to exactly the rotated size.
                card.measure(MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY));
            }
        }
    }


    // Finds the nearest card at or above the touched row that is not excluded
    public final ResizingImageView findCardAt(int x, int y) {
        ResizingImageView card = null;

        // Before the first layout there are no columns or step, so the method returns null.
        if (cardStep > 0 && rightColumn != null) {
            int offsetY = y - topMargin;
            // Row from the touch height, e.g. y 1500 with step 336 and margin 0 gives row 4; a
            // touch above the margin is clamped to row 0.
            int index = offsetY / cardStep;

            if (index < 0) {
                index = 0;
            }

            int rightX = cardSpacing + cardSize.getHeight();

            // x left of the first column's right edge picks from rightColumn, anything further
            // right from leftColumn.
            if (x < rightX) {
                if (index >= rightColumn.size()) {
                    // Rows just past the last card, up to 3 extra, fall back to the last card;
                    // further down the result is null. E.g. row 4 in a 4-card column becomes index
                    // 3.
                    if (index > rightColumn.size() + 3) {
                        return null;
                    }

                    index = rightColumn.size() - 1;
                }
                card = (ResizingImageView) rightColumn.get(index);

                if (excludedCards.contains(card.imageSource)) {
                    // Walks to lower indices until a card that is not excluded is found, giving
                    // null if even index 0 is excluded.
                    do {
                        if (index < 1) {
                            card = null;
                            break;
                        }
                        else {
                            card = (ResizingImageView) rightColumn.get(--index);
                        }
                    } while (excludedCards.contains(card.imageSource));
                }
            }
            else {
                if (index >= leftColumn.size()) {
                    if (index > leftColumn.size() + 3) {
                        return null;
                    }

                    index = leftColumn.size() - 1;
                }

                card = (ResizingImageView) leftColumn.get(index);

                if (excludedCards.contains(card.imageSource)) {
                    do {
                        if (index < 1) {
                            card = null;
                            break;
                        }
                        else {
                            card = (ResizingImageView) leftColumn.get(--index);
                        }
                    } while (excludedCards.contains(card.imageSource));
                }
            }
        }

        return card;
    }

    /**
     * Clears this view's own animation. With stopReturn, each unselected card whose animation is
     * still running is hidden with GONE, and every unselected card's animation is cleared, so none
     * is left halfway through a move. Selected cards keep their animations.
     */
    public final void clearCardAnimations(boolean stopReturn) {
        super.clearAnimation();

        if(stopReturn) {
            int childCount = getChildCount();

            if(childCount > 0) {
                for(int i = 0; i < childCount; i++) {
                    ResizingImageView card = (ResizingImageView) getChildAt(i);

                    if(!card.selected) {
                        Animation animation = card.getAnimation();

                        if(animation != null && !animation.hasEnded()) {
                            card.setVisibility(GONE);
                        }

                        card.clearAnimation();
                    }
                }
            }
        }
    }


    public void setCards(List<TarotCard> cards) {
        cardSize.getHeight();
        cardSize.getWidth();
        getResources();

        int childCount = getChildCount();
        // Binds cards to children by index, so the list needs at least as many entries as there
        // are children. No image is loaded here; in this class loadImage runs only in onLayout.
        for (int index = 0; index < childCount; index++) {
            TarotCard card = cards.get(index);
            ResizingImageView resizingView = (ResizingImageView) getChildAt(index);
            resizingView.imageSource = card;
        }
    }

}
