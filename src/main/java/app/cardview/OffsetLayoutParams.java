package app.cardview;

import android.view.ViewGroup;

/**
 * Position and tilt for one child; all start at zero. The base size is a literal 1x1 pixel, not
 * wrap or match.
 */
public final class OffsetLayoutParams extends ViewGroup.LayoutParams {
    public int left = 0;
    public int top = 0;
    public int angle = 0;

    public OffsetLayoutParams() {
        super(1, 1);
    }
}
