/*
 * Draws a card-shaped placeholder: a rounded rectangle filled and outlined in the theme border
 * color, with the outline in the accent color while selected. Its size comes from the spread of
 * the assigned position.
 */
package app.cardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Size;
import android.view.View;

import app.style.SpreadPosition;
import tarot.CardRepository;
import tarot.TarotApp;

public final class CardOutlineView extends View {

    public Size size;

    public SpreadPosition position;

    public final Paint fillPaint;
    public final Paint strokePaint;

    public float cornerRadius = 0.0f;
    public float strokeWidth = 5.0f;

    public CardOutlineView(Context context) {
        super(context);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(TarotApp.currentTheme.borderColor);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(TarotApp.currentTheme.borderColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Both paints start in the border color, so an unselected outline matches its fill.
        strokePaint.setStrokeWidth(strokeWidth);
    }

    public SpreadPosition getPosition() {
        return position;
    }

    public void setPosition(SpreadPosition position) {
        this.position = position;
        int sizeCode = position.spread.cardSizeCode;

        // The size comes from the spread's size code, so positions in the same spread share one
        // card size.
        size = CardRepository.getCardSize(sizeCode);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            strokePaint.setColor(TarotApp.currentTheme.accentColor);
        }
        else {
            strokePaint.setColor(TarotApp.currentTheme.borderColor);
        }

        // Redraws so the new stroke color shows at once.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insets the rectangle by strokeWidth on each side. With the 5 px default, a 200 by 300
        // view draws from 5,5 to 195,295, and the stroke, centered on that edge, stays inside the
        // view.
        float left = 0.0f + strokeWidth;
        float top = 0.0f + strokeWidth;
        float right = getWidth() - strokeWidth;
        float bottom = getHeight() - strokeWidth;

        // With cornerRadius 0 the corners are square.
        canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, fillPaint);
        if (strokeWidth > 0.0f)
            canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, strokePaint);
    }
}
