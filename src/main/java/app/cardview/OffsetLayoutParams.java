package app.cardview;

import android.view.ViewGroup;

/**
 * All offsets start at zero. The base size is a literal 1x1 pixel, not wrap or match.
 */
public final class OffsetLayoutParams extends ViewGroup.LayoutParams {
    public int startOffset = 0;
    public int endOffset = 0;
    public int extraSpace = 0;

    public OffsetLayoutParams() {
        super(1, 1);
    }
}
