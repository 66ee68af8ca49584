package com.zalverel.tarotcore.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.widget.RemoteViews;

import com.hemisphere3.tarot.R;

import app.style.Reading;
import app.style.ReadingCard;
import app.util.ImageUtils;
import tarot.TarotApp;

/**
 * Home-screen widget with today's card. MidnightWorker refreshes it every day; a reversed card is
 * shown as the bitmap turned round, an upright one by resource id.
 */
public class DayCard extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		Resources res = context.getResources();
		Reading dayReading = TarotApp.repository.getDaySpread(TarotApp.database.getReadableDatabase());
		ReadingCard position = dayReading.getFirstPosition();
		int resId = position.card.getDrawableId(res);
		for (int appWidgetId : appWidgetIds) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
			if (position.reversed) views.setImageViewBitmap(R.id.day_card, ImageUtils.decodeBitmap(res, resId, true, 4));
			else views.setImageViewResource(R.id.day_card, resId);
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
