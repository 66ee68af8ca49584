package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalverel.tarotcore.activity.CardPagerActivity;

import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Kind: 0 shows the action bar, 2 hides it, 1 records today's flip, 3 and 4 step pages, and any
 * other value finishes with a result.
 */
public final class CardPagerClickListener implements View.OnClickListener {
    public final CardPagerActivity activity;
    public final int kind;

    public CardPagerClickListener(CardPagerActivity cardPagerActivity, int i) {
        kind = i;
        activity = cardPagerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.setShowActionBar(true);
                return;
            case 1:
                ZoneId systemDefault = ZoneId.systemDefault();
                // Stores the start of today in the device's default zone as epoch seconds. Every
                // tap on the same local day writes the same value.
                long toEpochSecond = LocalDate.now().atStartOfDay(systemDefault).toEpochSecond();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                edit.putLong("dayCardFlipped", toEpochSecond);
                // apply() commits to disk asynchronously, while readers in this process see the
                // value at once.
                edit.apply();
                return;
            case 2:
                activity.setShowActionBar(false);
                return;
            case 3:
                int currentItem = activity.pager.getCurrentItem();
                // On the first page nothing happens.
                if (currentItem > 0) {
                    currentItem--;
                    activity.pager.setCurrentItem(currentItem, true);
                    activity.updateNavButtons(currentItem);
                    activity.page = activity.cardFragment.selectedTab;
                    activity.setShowActionBar(activity.tintedBars);
                    return;
                }
                return;
            case 4:
                int currentItem2 = activity.pager.getCurrentItem();
                if (currentItem2 < activity.adapter.getItemCount() - 1) {
                    currentItem2++;
                    activity.pager.setCurrentItem(currentItem2, true);
                    activity.updateNavButtons(currentItem2);
                    activity.page = activity.cardFragment.selectedTab;
                    activity.setShowActionBar(activity.tintedBars);
                    return;
                }
                return;
            default:
                activity.finishWithResult();
        }
    }
}
