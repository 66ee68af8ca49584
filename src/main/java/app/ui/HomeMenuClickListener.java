/*
 * Routes taps on the home screen's menu buttons, one listener per button, chosen by item. Most
 * items set the activity's launching flag and start another screen with a fade transition. Item 0
 * first prepares a fresh Reading from spread 1, timestamps it and stores it in
 * AppUtils.currentReading before opening the shuffle screen. Item 2 sends users who have neither
 * an acknowledged purchase nor the auto day card enabled to the upgrade screen instead of the
 * journal.
 */
package app.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.EncyclopediaActivity;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.InfoActivity;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.ShuffleActivity;
import com.zalverel.tarotcore.activity.SpreadListPagerActivity;
import com.hemisphere3.tarot.R;

import java.time.ZonedDateTime;

import app.billing.AppUtils;
import app.style.Reading;
import app.style.Spread;
import app.util.ScreenUtils;
import tarot.TarotApp;

/**
 * Handle click events for the menu buttons on HomeActivity.
 */
public final class HomeMenuClickListener implements View.OnClickListener {

    /**
     * Index of the menu button: 0 to 5 map to specific screens and any other value opens the info
     * screen.
     */
    public final int item;
    public final HomeActivity activity;
    /**
     * Log tag used when preparing the single-card reading fails.
     */
    private static final String TAG = "Tarot";

    // Instantiate a new listener.
    public HomeMenuClickListener(HomeActivity activity, int item) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (item) {
            case 0 -> {
                try {
                    // Set before the next screen starts; the default branch and the upgrade path
                    // of item 2 leave it unchanged.
                    activity.launching = true;
                    // Spread 1 is loaded from the shared repository, and the new Reading is built
                    // from it.
                    Spread spread = TarotApp.repository.getSpread(1);
                    Reading reading = new Reading(spread);
                    // Reversed cards only when the spread allows them and the user enabled them.
                    if (spread.useReverse) {
                        // A spread that isn't reversible stays that way, and the setting defaults
                        // to false.
                        reading.useReverse = PreferenceManager.getDefaultSharedPreferences(activity)
                                .getBoolean("reverseCardPref", false);
                    }
                    (AppUtils.currentReading = reading).timestamp = ZonedDateTime.now().toEpochSecond();
                    activity.startActivity(new Intent(activity, ShuffleActivity.class));
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } catch (Exception e) {
                    // A failure while loading the spread or starting the screen is only logged,
                    // and launching stays set.
                    ScreenUtils.logError(TAG, "selectSingleCard", e);
                }
            }
            case 1 -> {
                activity.launching = true;

                Intent intent = new Intent(activity, CardPagerActivity.class);

                // The card pager receives day_card as true, and no other extra is passed.
                intent.putExtra("day_card", true);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            case 2 -> {
                // Either an acknowledged purchase or an enabled auto day card is enough to open
                // the journal; only when both are false does the upgrade screen open.
                if (!AppUtils.purchaseAcknowledged && !AppUtils.autoDayCardEnabled) {
                    AppUtils.openUpgrade(activity);
                } else {
                    activity.launching = true;
                    Intent intent = new Intent(activity, JournalActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
            case 3 -> {
                activity.launching = true;
                Intent intent = new Intent(activity, SpreadListPagerActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            case 4 -> {
                activity.launching = true;
                Intent intent = new Intent(activity, CardGridListActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            case 5 -> {
                activity.launching = true;
                Intent intent = new Intent(activity, EncyclopediaActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            // Every other item opens the info screen without setting launching.
            default -> {
                Intent intent = new Intent(activity, InfoActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
