package com.zalverel.tarotcore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.widget.DayCard;
import com.hemisphere3.tarot.R;

import tarot.TarotApp;

import app.style.Reading;
import app.style.ReadingCard;
import app.style.TarotCard;

import app.util.ImageUtils;
import app.util.ScreenUtils;

/**
 * Worker that reloads and stores the reading of the day, updates the day card
 * widgets and posts the day card notification when it is enabled.
 */
public class MidnightWorker extends Worker {

    /**
     * Reading shared by the steps of one run. It stays null until doWork loads it or a fallback
     * load in updateWidgets or postDayCardNotification fills it.
     */
    public Reading dayReading;

    public MidnightWorker(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    /**
     * The reading is loaded (and saved when autoDayCardPref is on) before the widgets and the
     * notification are updated, so both show the stored reading and the null checks further down skip a second load. Any exception
     * is logged and the work still reports success, so WorkManager never retries a failed run.
     */
    @Override
    public final Result doWork() {
        try {
            Context context = getApplicationContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SQLiteDatabase database = TarotApp.database.getWritableDatabase();
            dayReading = TarotApp.repository.getDaySpread(database);
            // Stored in the journal only when the automatic day card is on, as
            // AppUtils.scheduleDailyCardWork checks it (default true).
            if (prefs.getBoolean("autoDayCardPref", true)) TarotApp.database.saveReading(database, dayReading);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, DayCard.class);
            // This is empty when no day card widget is placed, and the loop in updateWidgets then
            // does nothing.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            updateWidgets(appWidgetManager, appWidgetIds);
            // The preference defaults to true, so the notification is posted unless the user
            // turned it off.
            boolean push = prefs.getBoolean("notificationPref", true);
            if (push) postDayCardNotification();
        }
        catch (Exception e) {
            ScreenUtils.logError(this, "doWork", e);
        }
        return Result.success();
    }

    /**
     * Every widget gets the same card: the first position of the reading.
     */
    public final void updateWidgets(AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Context context = getApplicationContext();
        Resources res = context.getResources();
        if (dayReading == null) {
            SQLiteDatabase database = TarotApp.database.getReadableDatabase();
            dayReading = TarotApp.repository.getDaySpread(database);
        }
        // Perform this loop procedure for each App Widget that belongs to this provider.
        for (int appWidgetId : appWidgetIds) {
            // Get the layout for the App Widget.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
            ReadingCard position = dayReading.getFirstPosition();
            // Reversed cards are sent to the widget as a decoded bitmap, and upright ones by
            // resource id.
            if (position.reversed) {
                int resId = position.card.getDrawableId(res);
                views.setImageViewBitmap(R.id.day_card, ImageUtils.decodeBitmap(res, resId, true, 4));
            }
            else {
                views.setImageViewResource(R.id.day_card, position.card.getDrawableId(res));
            }
            // Tell the AppWidgetManager to perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    public final void postDayCardNotification() {
        final Context context = getApplicationContext();
        final Resources res = context.getResources();
        if (dayReading == null) {
            SQLiteDatabase database = TarotApp.database.getReadableDatabase();
            dayReading = TarotApp.repository.getDaySpread(database);
        }
        final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists keeps that channel. Its importance is only
        // set when the channel is first created.
        NotificationChannel channel = new NotificationChannel("galaxy_tarot", "Silent Channel", NotificationManager.IMPORTANCE_LOW);
        notificationManager.createNotificationChannel(channel);

        TarotCard card = dayReading.getFirstCard();
        ReadingCard position = dayReading.findPositionForCard(card);
        final Bitmap cardArt = TarotApp.repository.getCardBitmap(context, card, position.reversed, 4);

        Intent intent = new Intent(context, CardPagerActivity.class);
        intent.putExtra("appWidgetId", 1);
        intent.putExtra("day_card", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras are ignored when intents are compared, so the intent's own URI is set as its data
        // to keep it distinct from other intents to CardPagerActivity.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent. FLAG_IMMUTABLE is
        // required from Android 12 on.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "galaxy_tarot");
        builder.setContentTitle(res.getString(R.string.card_of_the_day));
        builder.setContentText(card.name);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(cardArt);
        // Low priority, in line with the low-importance channel.
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setVibrate(null);
        // NotificationWorker uses the same fixed id 2332 and channel, so each post replaces the
        // previous day card notification instead of adding another.
        notificationManager.notify(2332, builder.build());
    }

}
