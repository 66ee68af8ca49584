/*
 * Draws a rounded-rectangle button with centred white text in a bold font, sized to fit its text
 * plus padding. initPaints builds the background and text paints from the current theme, and
 * onMeasure and onDraw both read textPaint, so it must have run before either; the constructor
 * calls it last. setText requests a new layout and a redraw because both size and drawing depend
 * on the text.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.hemisphere3.tarot.R;

import androidx.core.content.res.ResourcesCompat;

import app.style.ThemeStyler;

import tarot.TarotApp;

import app.util.ScreenUtils;

public class GalaxyButton extends View {


    public Paint textPaint;
    public Paint backgroundPaint;
    public String text;
    /**
     * Corner radius in pixels for both axes of the rounded rectangle.
     */
    public float cornerRadius = 80;
    /**
     * When true, initPaints keeps the existing backgroundColor instead of taking the theme's
     * accent color.
     */
    public boolean colorSet = false;
    /**
     * Zero means unset; initPaints then fills in 20 dp converted to pixels.
     */
    public int padding;
    public int backgroundColor;

    public void setText(int textResId) {
        setText(getResources().getString(textResId));
    }

    public void setText(String text) {
        this.text = text;
        // The size and the drawing both follow the text.
        requestLayout();
        invalidate();
    }

    public GalaxyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Text comes from android:text (R.styleable.GalaxyButton). Without attrs it stays unset until
        // setText is called.
        if(attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.GalaxyButton);
            String galaxyText = attributes.getString(R.styleable.GalaxyButton_android_text);
            setText(galaxyText);
            attributes.recycle();
        }

        initPaints();
    }

    public final void initPaints() {
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(!colorSet) {
            backgroundColor = TarotApp.currentTheme.accentColor;
        }
        backgroundPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        Typeface font = ResourcesCompat.getFont(getContext(), R.font.galaxy_font_bold);
        textPaint.setTypeface(font);
        textPaint.setTextAlign(Paint.Align.CENTER);

        Context context = getContext();
        ThemeStyler theme = TarotApp.currentTheme;
        // The theme's large text size is scaled by the theme, then treated as sp and converted to
        // pixels for this display.
        float textPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, theme.scaledTextSize(context, theme.textSizeLarge), context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textPixels);

        if(padding == 0) {
            padding = ScreenUtils.dpToPx(getResources(), 20);
        }
    }

    // Ignored; the background is painted in onDraw
    @Override
    public void setBackgroundColor(int color) {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = 0;
        int top = 0;
        int right = getWidth();
        int bottom = getHeight();

        // With left and top at 0 the rectangle covers the whole view.
        canvas.drawRoundRect(left, top, right - left, bottom - top, cornerRadius, cornerRadius, backgroundPaint);

        float xPos = ((float) right / 2f);

        Paint.FontMetrics textMetrics = textPaint.getFontMetrics();
        // Adding descent to the negative ascent gives an offset, e.g. ascent -30 and descent 8
        // give -22, so the baseline lands 11 px below the middle and the glyphs sit centred.
        float textHeight = textMetrics.descent + textMetrics.ascent;
        float yPos = ((float) top / 2f) + ((float) bottom / 2f) - (textHeight / 2f);
        // The baseline is then raised by 1 dp.
        yPos -= ScreenUtils.dpToPx(getResources(), 1);

        canvas.drawText(text, xPos, yPos, textPaint);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        Paint.FontMetrics textMetrics = textPaint.getFontMetrics();

        float textWidth = textPaint.measureText(text);
        float textHeight = textMetrics.descent - textMetrics.ascent;

        // Wanted size is the text plus padding on both sides, e.g. 200 px of text and 60 px
        // padding give 320 px wide.
        int width = (int)(textWidth + padding * 2);
        int height = (int)(textHeight + padding * 2);

        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);

        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);

        // Set the measured width & height if the sizes measure up
        if(widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if(widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }

        if(heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if(heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);
    }
}
