/*
 * Draws a rounded rectangle over the whole bounds: an optional fill, then an optional stroke on
 * top. A colour of 0 turns that layer off, and a corner radius of 0 or less draws square corners.
 * The three-argument constructor picks the radius from screen density, while the four-argument one
 * uses the radius it is given.
 */
package app.cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import tarot.TarotApp;

public final class RoundedRectDrawable extends Drawable {
    public final int strokeColor;
    public final int strokeWidth;
    public int fillColor = 0;
    public int alpha = 255;
    public int cornerRadius = 25;

    public RoundedRectDrawable(int fillColor, int strokeColor, int strokeWidth) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        // Screens at 240 dpi or lower get a 20 pixel radius instead of 25.
        if (TarotApp.currentTheme.displayMetrics.densityDpi <= 240) {
            this.cornerRadius = 20;
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Paint paint = new Paint();
        RectF rectF = new RectF(copyBounds());
        rectF.left += 0;
        rectF.top += 0;
        rectF.right -= 0;
        rectF.bottom -= 0;
        int radius = this.cornerRadius;
        int fill = this.fillColor;
        // The fill uses the alpha field, which is 255 unless changed, and this replaces any alpha
        // in the fill colour itself.
        if (fill != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill);
            paint.setAlpha(this.alpha);
            if (radius > 0) {
                canvas.drawRoundRect(rectF, radius, radius, paint);
            } else {
                canvas.drawRect(rectF, paint);
            }
        }
        // The stroke is drawn after the fill so it sits on top, always fully opaque and
        // anti-aliased. It is centred on the edge of the bounds, so half of its width falls
        // outside them.
        int stroke = this.strokeColor;
        if (stroke != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(this.strokeWidth);
            paint.setColor(stroke);
            paint.setAlpha(255);
            paint.setAntiAlias(true);
            if (radius > 0) {
                canvas.drawRoundRect(rectF, radius, radius, paint);
            } else {
                canvas.drawRect(rectF, paint);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // Translucent, so views behind this drawable are still drawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    public RoundedRectDrawable(int fillColor, int strokeColor, int strokeWidth, int cornerRadius) {
        this.fillColor = 0;
        this.alpha = 255;
        this.cornerRadius = 25;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
    }
}
