package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import app.style.Spread;
import app.style.SpreadPosition;
import app.util.ScreenUtils;
import tarot.CardRepository;
import tarot.TarotApp;

/**
 * Draws a spread's positions as card outlines, scaled as one to fit the view: padding is the
 * margin around them and spacing the gap kept between neighbouring cards, both in pixels.
 */
public final class SpreadLayout extends FrameLayout {
	public int padding;
	public float spacing;
	public Spread spread;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpreadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(ScreenUtils.dpToPx(context.getResources(), 1));
	}

	public final void setSpread(Spread spread) {
		this.spread = spread;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (spread == null || spread.positions == null || spread.positions.isEmpty()) {
			return;
		}
		Size cardSize = CardRepository.getCardSize(spread.spreadType);
		int cardWidth = ScreenUtils.dpToPx(getResources(), cardSize.getWidth());
		int cardHeight = ScreenUtils.dpToPx(getResources(), cardSize.getHeight());
		float right = 0;
		float bottom = 0;
		for (SpreadPosition position : spread.positions) {
			right = Math.max(right, position.x + (position.layer == 180 ? cardHeight : cardWidth));
			bottom = Math.max(bottom, position.y + (position.layer == 180 ? cardWidth : cardHeight));
		}
		float scale = Math.min((getWidth() - 2f * padding) / right, (getHeight() - 2f * padding) / bottom);
		float left = (getWidth() - right * scale) / 2f;
		float top = (getHeight() - bottom * scale) / 2f;
		fillPaint.setColor(TarotApp.currentTheme.cardColor);
		strokePaint.setColor(TarotApp.currentTheme.borderColor);
		for (SpreadPosition position : spread.positions) {
			float width = (position.layer == 180 ? cardHeight : cardWidth) * scale;
			float height = (position.layer == 180 ? cardWidth : cardHeight) * scale;
			float gap = Math.min(spacing / 2f, Math.min(width, height) / 4f);
			RectF rect = new RectF(left + position.x * scale + gap, top + position.y * scale + gap,
					left + position.x * scale + width - gap, top + position.y * scale + height - gap);
			canvas.drawRoundRect(rect, gap, gap, fillPaint);
			canvas.drawRoundRect(rect, gap, gap, strokePaint);
		}
	}
}
