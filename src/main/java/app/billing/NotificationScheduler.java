/*
 * Queues a NotificationWorker to repeat every 24 hours, with its first run at the next occurrence
 * of the stored hour and minute. The constructor only stores these values. Each schedule() call
 * recomputes the delay from the current time.
 */
package app.billing;

import android.content.Context;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zalverel.tarotcore.NotificationWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the "GT_Notification" work for hour:minute local time.
 */
public final class NotificationScheduler {
    public final Context context;
    /**
     * The default Calendar is lenient, so an hour of 25 rolls over to 1:00 the next day rather
     * than failing.
     */
    public final int hour;
    public final int minute;

    public NotificationScheduler(Context context, int hour, int minute) {
        this.context = context;
        this.hour = hour;
        this.minute = minute;
    }

    public final void schedule() {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With 08:30 set, a call at 09:00 gives tomorrow and a delay of 23.5 hours, 84,600,000 ms.
        // A call at 07:00 gives 90 minutes.
        if (calendar.getTimeInMillis() <= currentTimeMillis) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        long delay = calendar.getTimeInMillis() - currentTimeMillis;

        // Later runs follow in fixed 24-hour steps, so they move an hour off the clock time across
        // a daylight-saving change.
        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(NotificationWorker.class, 24, TimeUnit.HOURS);
        PeriodicWorkRequest.Builder delayedBuilder = builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);

        PeriodicWorkRequest build = delayedBuilder.build();

        // The unique work replaces the one queued for the previous time.
        WorkManager uniqueScheduler = WorkManager.getInstance(context);
        uniqueScheduler.enqueueUniquePeriodicWork("GT_Notification", ExistingPeriodicWorkPolicy.REPLACE, build);
    }
}
