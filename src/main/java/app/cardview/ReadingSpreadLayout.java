/*
 * Places a reading's card image views by mapping spread units to pixels, scaling them to fit and
 * centering them. Each view's cardSize and position must already be set by
 * CardImageView.setPosition before a measure pass.
 */
package app.cardview;

import android.content.Context;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.style.Reading;
import app.style.ReadingCard;
import app.util.ScreenUtils;

public final class ReadingSpreadLayout extends FrameLayout {

    public Reading reading;

    public ArrayList<CardImageView> cards;

    public Size spreadSize;

    public ReadingSpreadLayout(Context context) {
        super(context, null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);

        float workingWidth;
        float workingHeight;
        float activeWidth;
        float activeHeight;
        float scale;
        float xOff;
        float yOff;

        // Spreads of fewer than four cards get a 15 dp margin on every side; larger ones use the
        // full size, and view padding is not read here.
        int padding = reading.cards.size() < 4 ? ScreenUtils.dpToPx(getResources(), 15) : 0;

        workingWidth = (contentWidth - padding * 2);
        activeWidth = workingWidth / (float)this.spreadSize.getWidth();

        workingHeight = (contentHeight - padding * 2);
        activeHeight = workingHeight / (float)this.spreadSize.getHeight();

        // Example: 1060 by 660 px with a 30 px margin leaves 1000 by 600. A 10 by 5 spread gives
        // scales of 100 and 120, so 100 is used and the center offsets are 530 and 330.
        scale = Math.min(activeWidth, activeHeight);

        yOff = (workingHeight / 2f) + padding;

        xOff = (workingWidth / 2f) + padding;

        for (CardImageView view : cards) {
            ReadingCard position = view.getPosition();

            float posX = position.position.x;
            float posY = position.position.y;
            float spreadW = this.spreadSize.getWidth() / 2f;
            float spreadH = this.spreadSize.getHeight() / 2f;

            // A spread position's distance from the spread center is scaled and added to the
            // center offset, giving the card's left and top.
            float cx = ((posX - spreadW) * scale) + xOff;
            float cy = ((posY - spreadH) * scale) + yOff;

            float cWidth = view.cardSize.getWidth();
            float cHeight = view.cardSize.getHeight();

            cWidth *= scale;
            cHeight *= scale;

            view.setX(cx);
            view.setY(cy);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // Layered positions get width and height swapped.
            if (view.position.position.isLayered()) {
                layoutParams.width = (int) (cHeight);
                layoutParams.height = (int) (cWidth);
            } else {
                layoutParams.width = (int) (cWidth);
                layoutParams.height = (int) (cHeight);
            }

            view.setLayoutParams(layoutParams);
        }

        // FrameLayout measures the children with the params just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
