/*
 * Layout params for a slot child, sized to wrap its content both ways, with state starting at 2.
 */
package app.cardview;

import android.view.ViewGroup;

public final class SlotLayoutParams extends ViewGroup.LayoutParams {
    public static final int DEFAULT_MODE;
    public byte state = 2;

    static {
        DEFAULT_MODE = 0;
    }

    public SlotLayoutParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
