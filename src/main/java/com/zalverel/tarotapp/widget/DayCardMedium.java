/*
 * Refreshes the medium home-screen card-of-the-day widget. onUpdate starts the nested service,
 * while onDeleted and onEnabled only log analytics events. The service loads the database and
 * takes the card for today's day id. It builds the widget_medium RemoteViews with the card's
 * upright image. A tap on the widget opens the splash activity on its day screen.
 */
package com.zalverel.tarotapp.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.zalverel.tarotapp.activity.SplashActivity;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotdb.Database;
import com.zalverel.tarotdb.DayUtils;
import com.zalverel.tarotdb.Orientation;
import com.zalverel.tarotdb.model.Card;
import com.hemisphere3.tarot.R;

/**
 * This class provides behavior for Tarot app 'medium' Card of the Day widget for Home screen.
 */
public class DayCardMedium extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // Logs the removal only, so no per-widget state is cleared here.
        AppState.Tracker.trackEvent("Widget", "DayCardMedium", "deleted");
    }

    @Override
    public void onEnabled(Context context) {
        // This runs when the first instance of this provider is placed, and it only logs.
        AppState.Tracker.trackEvent("Widget", "DayCardMedium", "enabled");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Database loading and the view update run in the service, not in this broadcast callback.
        context.startService(new Intent(context, UpdateService.class));
    }

    /**
     * Static, so the system can instantiate it as a standalone service.
     */
    static public class UpdateService extends Service {
        @Override
        @SuppressWarnings("deprecation")
        public void onStart(Intent intent, int startId) {
            // Initialize the database.
            Database.initialize(getApplicationContext());
            // CardDimensions.getCard depends on the database having been initialized and loaded
            // first.
            Database.load(getApplicationContext());

            Database.initialize(getApplicationContext());
            Database.load(getApplicationContext());

            // Prepare the widget and activate it.
            Card card = Database.CardDimensions.getCard(DayUtils.currentDayId(this));
            // The drawable is resolved by name in AppState.resourcePackage. An unmatched name
            // yields 0.
            int cardId = getResources().getIdentifier(AppState.resourcePackage + ":drawable/" +
                    card.getImageName(Orientation.UPRIGHT), null, null);
            RemoteViews updateView = new RemoteViews(getPackageName(), R.layout.widget_medium);
            // The R.id.day_card id must exist in widget_medium for the image to show.
            updateView.setImageViewResource(R.id.day_card, cardId);

            // Relate the activity intent.
            Intent activityIntent = new Intent(this, SplashActivity.class);
            activityIntent.putExtra("activity", "day");
            // With request code 0, a matching PendingIntent the system already holds is returned
            // rather than a new one. Android 12 and later require the mutability flag.
            PendingIntent clickIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
            // The click intent is attached to the R.id.widget view, so the whole widget responds
            // to a tap.
            updateView.setOnClickPendingIntent(R.id.widget, clickIntent);

            ComponentName thisWidget = new ComponentName(this, DayCardMedium.class);
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            // All placed medium widgets get this same view at once.
            manager.updateAppWidget(thisWidget, updateView);
            // Uses startId so that a newer pending start is not cut short.
            stopSelf(startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
