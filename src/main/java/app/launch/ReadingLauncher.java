package app.launch;

import android.app.Activity;
import android.content.Intent;

import com.zalverel.tarotcore.activity.ReadingPagerActivity;

import app.billing.AppUtils;
import tarot.TarotApp;

/**
 * "Go directly to spread" / "Go to card": deals a card into every empty position of the current
 * reading (AppUtils.currentReading) and opens it as the live reading. The caller finishes itself.
 */
public final class ReadingLauncher {
    private ReadingLauncher() {
    }

    public static void launch(Activity activity) {
        TarotApp.repository.fillSpreadPositions(AppUtils.currentReading);
        activity.startActivity(new Intent(activity, ReadingPagerActivity.class));
    }
}
