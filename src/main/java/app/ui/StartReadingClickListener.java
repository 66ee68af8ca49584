/*
 * Starts a reading from SpreadDescriptionActivity. In mode 0, a current reading whose card slots
 * are all filled is reopened through launchSpread. Otherwise the spread on the visible pager page
 * becomes the current reading, unless the current one already has that spread id.
 * BeginReadingActivity then opens with a fade while this activity finishes. Any other mode calls
 * launchSpread directly.
 */
package app.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalverel.tarotcore.activity.BeginReadingActivity;
import com.zalverel.tarotcore.activity.SpreadDescriptionActivity;
import com.hemisphere3.tarot.R;

import app.billing.AppUtils;
import app.style.Reading;
import app.style.ReadingCard;
import app.style.Spread;

public final class StartReadingClickListener implements View.OnClickListener {
    public final int mode;
    public final SpreadDescriptionActivity activity;

    public StartReadingClickListener(SpreadDescriptionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (mode == 0) {
            Reading reading = AppUtils.currentReading;
            if (reading != null) {
                // Counts empty card slots, and a reading with none left counts as complete.
                int missing = 0;
                for (ReadingCard slot : reading.cards) {
                    if (slot.card != null) continue;
                    ++missing;
                }
                if (missing == 0) {
                    SpreadDescriptionActivity.launchSpread(activity);
                    return;
                }
            }
            int idx = activity.viewPager.getCurrentItem();
            Spread spread = activity.getSpreadAt(idx);
            Reading currentReading = AppUtils.currentReading;
            // A reading for the same spread id is kept with its cards. A different spread replaces
            // it, with the reverse setting read from preferences and false by default.
            if (currentReading == null || currentReading.spread.id != spread.id) {
                AppUtils.currentReading = new Reading(spread);
                AppUtils.currentReading.useReverse = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("reverseCardPref", false);
            }
            Intent intent = new Intent(activity, BeginReadingActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Finishing removes this activity from the back stack.
            activity.finish();
        } else {
            SpreadDescriptionActivity.launchSpread(activity);
        }
    }
}
