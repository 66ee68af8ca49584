/*
 * Holds static state that screens share, such as the billing helper, the current reading, the card
 * list, the tab index and purchase flags, plus three helpers. navigateHome and openUpgrade start
 * other screens with a fade transition. scheduleDailyCardWork first stores a day spread when the
 * preference allows it, then queues a MidnightWorker to repeat every 24 hours, with its first run
 * at the next 00:10 local time.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.cardgame.FeedbackManager;
import app.style.Reading;
import tarot.TarotApp;

import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zalverel.tarotcore.MidnightWorker;

public abstract class AppUtils {
    public static BillingHelper billingHelper = new BillingHelper();
    public static Reading currentReading;
    public static ArrayList cardList;
    public static int tabIndex;
    public static final FeedbackManager feedback = new FeedbackManager(0);
    public static boolean upgradeShown = false;
    /**
     * Set to true by BillingHelper's dispatcher once the store answers an acknowledgement with OK.
     */
    public static boolean purchaseAcknowledged = false;
    public static boolean autoDayCardEnabled = false;
    // Owns the pro package (in-app product package_galaxytarotpro); set by the restore.
    public static boolean hasProPackage = false;

    public static void navigateHome(Activity activity) {
        // Compares the exact class, so nothing happens when the caller is a HomeActivity itself.
        if(activity.getClass() != HomeActivity.class) {
            Intent intent = new Intent(activity, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TOP closes the activities above an existing HomeActivity in the task instead
            // of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public static void scheduleDailyCardWork(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        // An unset preference counts as on, and each call with it on saves one more day spread.
        if(preferences.getBoolean("autoDayCardPref", true)) {
            SQLiteDatabase db = TarotApp.database.getWritableDatabase();
            Reading reading = TarotApp.repository.getDaySpread(db);
            TarotApp.database.saveReading(db, reading);
        }

        // Next run at 00:10
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // At 23:00 the 00:10 mark has passed, so the target moves to tomorrow and the delay is 70
        // minutes, 4,200,000 ms. At exactly 00:10 it also moves, so the delay is never zero.
        if (calendar.getTimeInMillis() <= currentTimeMillis) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        long delay = calendar.getTimeInMillis() - currentTimeMillis;

        PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(MidnightWorker.class, 24, TimeUnit.HOURS);
        PeriodicWorkRequest.Builder delayedBuilder = builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);

        PeriodicWorkRequest build = delayedBuilder.build();

        WorkManager uniqueScheduler = WorkManager.getInstance(ctx);
        // REPLACE cancels earlier work of this name, so repeated calls reschedule the work instead
        // of piling it up.
        uniqueScheduler.enqueueUniquePeriodicWork("GT_MidnightWork", ExistingPeriodicWorkPolicy.REPLACE, build);
    }

    public static void openUpgrade(Activity activity) {
        activity.startActivity(new Intent(activity, UpgradeActivity.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
