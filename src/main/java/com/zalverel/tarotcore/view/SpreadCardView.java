/*
 * Places one card of a spread inside a FrameLayout, building on CardFlipperView's cardData,
 * orientation and setCardData. setSpread must come first, since setOrigin reads the spread.
 * setOrigin stores the origin point and turns cardData's x and y, plus the card size for that
 * spread type, into left, top, right and bottom. applyBounds passes these to layoutCard, which
 * sets the margins and size. setOffset rewrites x and y and reruns both steps, and setReversed
 * sets the rotation and resizes the view.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotdb.Orientation;
import com.zalverel.tarotdb.layout.CardDimensions;
import com.zalverel.tarotdb.model.CardData;
import com.zalverel.tarotdb.model.Spread;
import com.zalverel.tarotdb.util.Size;

public class SpreadCardView extends CardFlipperView {

    private Spread spread;
    private int spreadType = 0;

    private Point point;

    private Size size = new Size();

    /**
     * Bounds in the same units as cardData.x and y, recomputed by setOrigin.
     */
    int left=0;
    int top=0;
    int right=0;
    int bottom=0;



    public SpreadCardView(Context context) {
        this(context, null);
    }
    public SpreadCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The standard orientation is the default; setSpread may switch it to the alternate one.
        orientation = Orientation.STANDARD;
    }

    public final void refresh() {
        // Re-applies the stored cardData through the superclass's setCardData.
        setCardData(cardData);
    }

    public final void setOffset(int offsetX, int offsetY){
        cardData.x = offsetX;
        cardData.y = offsetY;

        // Reuses the stored point, so setOrigin must already have been called with a non-null
        // point. Example: point (10, 20), offset (30, 40) and a 100x150 card size give bounds 30,
        // 40, 130, 190 and margins of 40 and 60.
        setOrigin(point);
        applyBounds();
    }

    /**
     * The view must sit in a FrameLayout. Margins are point plus offset. With rotation 180 the
     * width comes from height; otherwise it comes from width, and the height from the other
     * argument.
     */
    public final void layoutCard(int offsetX, int offsetY, int width, int height) {

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;

        layoutParams.leftMargin = point.x + offsetX;
        layoutParams.topMargin = point.y + offsetY;

        if (cardData.rotation == 180) {
            layoutParams.width = height;
            layoutParams.height = width;
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        this.setLayoutParams(layoutParams);
        requestLayout();
    }

    public final void setOrigin(Point point) {

        this.point = point;

        Size cartesianSize = CardDimensions.getSize(spread.type);
        size.width = cartesianSize.width;
        size.height = cartesianSize.height;

        left = cardData.x;
        top = cardData.y;
        right = left + size.width;
        bottom = top + size.height;
    }

    public final void setSpread(Spread spread, CardData cardData) {
        this.spread = spread;
        spreadType = spread.type;

        if ( AppState.useAlternateLayout ) {
            // The alternate orientation applies only to spread type 2 with the alternate layout
            // flag on, and it is not reset to standard here.
            if ( spreadType == 2) {
                orientation = Orientation.ALTERNATE;
            }
        }
        setCardData(cardData);
    }

    @Override
    public final void setReversed(boolean reversed) {
        // Only 0 and 180 are used. At 180 this assigns cardSize.height to the width and
        // cardSize.width to the height.
        cardData.rotation = reversed ? 180 : 0;
        // The size comes from the spread type and not from the current bounds, and the margins are
        // left unchanged.
        Size cardSize = CardDimensions.getSize(spreadType);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        if (cardData.rotation == 180) {
            layoutParams.width = cardSize.height;
            layoutParams.height = cardSize.width;
        } else {
            layoutParams.width = cardSize.width;
            layoutParams.height = cardSize.height;
        } this.setLayoutParams(layoutParams);
    }

    public final void applyBounds(){
        // Passes the bounds' width and height. At rotation 0 the view then gets width size.width
        // and height size.height.
        layoutCard(left, top, right - left, bottom - top);
    }

    @Override
    public final boolean isReversed() {
        // Any rotation other than 180 counts as upright.
        return cardData.rotation == 180;
    }
}
