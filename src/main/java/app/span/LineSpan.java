package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Marks one line of a list: indents it and draws a bullet in the margin of its first line.
 */
public final class LineSpan implements LeadingMarginSpan {

    public static final int MARGIN = 40;
    public static final int RADIUS = 6;

    @Override
    public final int getLeadingMargin(boolean first) {
        return MARGIN;
    }

    @Override
    public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                        CharSequence text, int start, int end, boolean first, Layout layout) {
        if (first) {
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            c.drawCircle(x + dir * MARGIN / 2f, (top + bottom) / 2f, RADIUS, p);
            p.setStyle(style);
        }
    }
}
