/*
 * Posts the card-of-the-day notification from a background WorkManager job, unless the
 * notificationPref setting is off (default on). doWork reads the setting and calls
 * postDayCardNotification. That method loads the day reading from the database only when
 * dayReading is still null. It then builds a low-importance notification showing the first card's
 * name and art, which opens CardPagerActivity when tapped. Any exception is logged and the job
 * still reports success.
 */
package com.zalverel.tarotcore;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.hemisphere3.tarot.R;

import tarot.TarotApp;

import app.style.Reading;
import app.style.ReadingCard;
import app.style.TarotCard;

import app.util.ScreenUtils;

/**
 * Worker that posts the day card notification when it is enabled.
 */
public class NotificationWorker extends Worker {

    /**
     * Filled lazily by postDayCardNotification; a caller can set it beforehand to skip the
     * database read.
     */
    public Reading dayReading;

    public NotificationWorker(Context context, WorkerParameters workerParams)
    {
        super(context, workerParams);
    }

    @Override
    public final Result doWork() {
        try {
            Context context = getApplicationContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            boolean push = prefs.getBoolean("notificationPref", true);
            if (push) postDayCardNotification();
        }
        catch (Exception e) {
            ScreenUtils.logError(this, "doWork", e);
        }
        // Success is returned even after an exception, so WorkManager does not retry a failed run.
        return Result.success();
    }

    public final void postDayCardNotification() {
        final Context context = getApplicationContext();
        final Resources res = context.getResources();
        if (dayReading == null) {
            SQLiteDatabase database = TarotApp.database.getReadableDatabase();
            dayReading = TarotApp.repository.getDaySpread(database);
        }
        final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("galaxy_tarot", "Silent Channel", NotificationManager.IMPORTANCE_LOW);
        // Android keeps the settings of an existing channel with the same id, so creating it on
        // every run does not undo changes the user made to it.
        notificationManager.createNotificationChannel(channel);

        TarotCard card = dayReading.getFirstCard();
        // The first card's position in the reading tells whether it was drawn reversed, and the
        // art is fetched in that orientation.
        ReadingCard position = dayReading.findPositionForCard(card);
        final Bitmap cardArt = TarotApp.repository.getCardBitmap(context, card, position.reversed, 4);

        Intent intent = new Intent(context, CardPagerActivity.class);
        intent.putExtra("appWidgetId", 1);
        intent.putExtra("day_card", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The intent's own URI becomes its data, so intents whose extras differ do not match each
        // other when the system compares pending intents.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "galaxy_tarot");
        builder.setContentTitle(res.getString(R.string.card_of_the_day));
        builder.setContentText(card.name);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(cardArt);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setVibrate(null);
        // A fixed id means each run replaces the previous day card notification instead of adding
        // another.
        notificationManager.notify(2332, builder.build());
    }

}
