package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.FrameLayout;

import app.cardview.CardOutlineView;
import app.reading.SpreadDescriptionFragment;
import app.style.Spread;
import app.style.SpreadPosition;
import app.util.ScreenUtils;
import tarot.CardRepository;
import tarot.TarotApp;

/**
 * Draws a spread's positions as card outlines, scaled as one to fit the view: padding is the
 * margin around them and spacing the gap kept between neighbouring cards, both in pixels. With a
 * descriptionFragment the positions are CardOutlineViews that show their name when tapped.
 */
public final class SpreadLayout extends FrameLayout {
	public int padding;
	public float spacing;
	public Spread spread;
	public SpreadDescriptionFragment descriptionFragment;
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
		// On the description screen each position is an outline view that can be tapped.
		if (descriptionFragment != null) {
			removeAllViews();
			for (SpreadPosition position : spread.positions) {
				CardOutlineView outline = new CardOutlineView(getContext());
				outline.setPosition(position);
				outline.setOnClickListener(this::showPosition);
				addView(outline);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		RectF[] rects = positionRects();
		// The description screen's outlines are child views, drawn by themselves.
		if (rects == null || getChildCount() > 0) {
			return;
		}
		fillPaint.setColor(TarotApp.currentTheme.cardColor);
		strokePaint.setColor(TarotApp.currentTheme.borderColor);
		for (RectF rect : rects) {
			float gap = Math.min(spacing / 2f, Math.min(rect.width(), rect.height()) / 4f);
			canvas.drawRoundRect(rect, gap, gap, fillPaint);
			canvas.drawRoundRect(rect, gap, gap, strokePaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		RectF[] rects = positionRects();
		if (rects == null) {
			return;
		}
		for (int i = 0; i < getChildCount() && i < rects.length; i++) {
			RectF rect = rects[i];
			getChildAt(i).layout(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
		}
	}

	/**
	 * The rectangle of each position in this view, inset by half the spacing, or null without
	 * positions.
	 */
	private RectF[] positionRects() {
		if (spread == null || spread.positions == null || spread.positions.isEmpty()) {
			return null;
		}
		Size cardSize = CardRepository.getCardSize(spread.cardSizeCode);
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
		RectF[] rects = new RectF[spread.positions.size()];
		for (int i = 0; i < rects.length; i++) {
			SpreadPosition position = spread.positions.get(i);
			float width = (position.layer == 180 ? cardHeight : cardWidth) * scale;
			float height = (position.layer == 180 ? cardWidth : cardHeight) * scale;
			float gap = Math.min(spacing / 2f, Math.min(width, height) / 4f);
			rects[i] = new RectF(left + position.x * scale + gap, top + position.y * scale + gap,
					left + position.x * scale + width - gap, top + position.y * scale + height - gap);
		}
		return rects;
	}

	/**
	 * A tapped outline is selected and its position's name and description are shown in the
	 * description fragment, with the quit button that closes them again.
	 */
	private void showPosition(View view) {
		SpreadDescriptionFragment fragment = descriptionFragment;
		if (fragment.selectedOutline != null) {
			fragment.selectedOutline.setSelected(false);
		}
		fragment.selectedOutline = (CardOutlineView) view;
		fragment.selectedOutline.setSelected(true);
		fragment.positionText.setText(fragment.selectedOutline.position.name);
		TarotApp.currentTheme.styleUpperTitle(fragment.positionText);
		fragment.positionText.setVisibility(VISIBLE);
		fragment.positionDescriptionText.setText(fragment.selectedOutline.position.label);
		fragment.quitButton.setVisibility(VISIBLE);
		fragment.animateLayoutVisibility(true);
	}
}
