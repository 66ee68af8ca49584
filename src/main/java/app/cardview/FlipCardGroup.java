/*
 * Holds the flip cards of one reading and places them in spread coordinates scaled to fit the
 * view. onMeasure maps each card's spread position and size onto pixels before FrameLayout
 * measures. getFlipState and setFlipState save and restore which cards are flipped as lists of 0
 * and 1, and clearAnimation sets cleared, which stops a running FlipAllThread.
 */
package app.cardview;

import android.content.Context;
import android.util.Size;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.style.Reading;
import app.style.ReadingCard;

public final class FlipCardGroup extends FrameLayout {

    public Reading reading;

    public boolean shown = true;

    public ArrayList<FlipCardView> cards;

    public Size spreadSize;

    public boolean cleared = false;

    public FlipCardGroup(Context context) {
        super(context, null);
    }

    public ArrayList<Integer> getFlipState() {
        ArrayList<Integer> list = new ArrayList<>();

        for (FlipCardView child : cards) {
            // In card order, flipped true is saved as 1 and false as 0.
            list.add(!child.flipped ? 0 : 1);
        }

        return list;
    }

    public void setFlipState(ArrayList<Integer> cardList) {
        if (cardList != null) {
            for (int i = 0; i < cardList.size(); i++) {
                // Cards start face down, so each entry of 1 (flipped when saved) flips the card at
                // that index again. A list longer than cards throws.
                if (cardList.get(i) == 1) {
                    FlipCardView view = cards.get(i);

                    view.flip(false);
                }
            }
        }
    }

    @Override
    public final void clearAnimation() {
        cleared = true;

        for (FlipCardView view : this.cards) {
            view.clearAnimation();
        }

        super.clearAnimation();
    }

    // View Overrides
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int contentHeight = MeasureSpec.getSize(heightMeasureSpec);

        int leftSide = getPaddingLeft();
        int topSide = getPaddingTop();
        int rightSide = getPaddingRight();
        int bottomSide = getPaddingBottom();

        float workingWidth = (contentWidth - leftSide - rightSide);
        float activeWidth = workingWidth / (float) this.spreadSize.getWidth();

        float workingHeight = (contentHeight - topSide - bottomSide);
        float activeHeight = workingHeight / (float) this.spreadSize.getHeight();

        // The smaller per-unit scale keeps the whole spread inside the padded area, and the
        // offsets center it. Example: an inner size of 1000 by 600 and a 10 by 5 spread give 100
        // and 120, so scale is 100, xOff 500 and yOff 300.
        float scale = Math.min(activeWidth, activeHeight);

        float xOff = (workingWidth / 2f) + leftSide;
        float yOff = (workingHeight / 2f) + topSide;

        for (FlipCardView view : cards) {
            ReadingCard position = view.getPosition();

            float posX = position.position.x;
            float posY = position.position.y;
            float spreadW = this.spreadSize.getWidth() / 2f;
            float spreadH = this.spreadSize.getHeight() / 2f;

            // In that example, position 2,1 becomes cx (2 - 5) * 100 + 500 = 200 and cy (1 - 2.5)
            // * 100 + 300 = 150, set as the card's left and top.
            float cx = ((posX - spreadW) * scale) + xOff;
            float cy = ((posY - spreadH) * scale) + yOff;

            float cWidth = view.cardSize.getWidth();
            float cHeight = view.cardSize.getHeight();

            cWidth *= scale;
            cHeight *= scale;

            view.setX(cx);
            view.setY(cy);

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // Layered positions swap width and height.
            if (view.position.position.isLayered()) {
                layoutParams.width = (int) cHeight;
                layoutParams.height = (int) cWidth;
            } else {
                layoutParams.width = (int) cWidth;
                layoutParams.height = (int) cHeight;
            }

            view.setLayoutParams(layoutParams);
        }

        // The params are set before super.onMeasure, so FrameLayout measures the cards at their
        // scaled size. spreadSize and cards must be set before the first measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
