/*
 * Layout params with a top and left offset and a tilt, starting at 1 by 1 pixels.
 */
package app.cardview;

import android.view.ViewGroup;

public final class CardLayoutParams extends ViewGroup.LayoutParams {

    public int top = 0;
    public int left = 0;
    public int angle = 0;

    public CardLayoutParams() {
        super(1, 1);
    }
}
