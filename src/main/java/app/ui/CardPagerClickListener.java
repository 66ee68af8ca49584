/*
 * Handles clicks in the card pager, with kind choosing one action: show or hide the action bar,
 * record that today's day card was flipped, step the pager back or forward one card, or finish
 * with a result.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.zalverel.tarotcore.activity.CardPagerActivity;

import java.time.LocalDate;
import java.time.ZoneId;

public final class CardPagerClickListener implements View.OnClickListener {
    public final CardPagerActivity activity;
    public final int kind;

    public CardPagerClickListener(CardPagerActivity cardPagerActivity, int kind) {
        this.kind = kind;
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
                // Stores the epoch second of local midnight in the system zone rather than the
                // click time, so every click on the same day writes the same value.
                long startOfToday = LocalDate.now().atStartOfDay(systemDefault).toEpochSecond();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putLong("dayCardFlipped", startOfToday);
                editor.apply();
                return;
            case 2:
                activity.setShowActionBar(false);
                return;
            case 3:
                int currentItem = activity.pager.getCurrentItem();
                // On the first card the click does nothing.
                if (currentItem > 0) {
                    currentItem--;
                    activity.pager.setCurrentItem(currentItem, true);
                    activity.updateNavButtons(currentItem);
                    activity.page = activity.cardFragment.selectedTab;
                    // After a move, the nav buttons follow the new index, page takes the card
                    // fragment's selected tab, and the action bar is reset to tintedBars.
                    activity.setShowActionBar(activity.tintedBars);
                    return;
                }
                return;
            case 4:
                int item = activity.pager.getCurrentItem();
                // Example: with 5 cards, index 4 is the last and stays put, while index 3 moves to
                // 4.
                if (item < activity.adapter.getItemCount() - 1) {
                    item++;
                    activity.pager.setCurrentItem(item, true);
                    activity.updateNavButtons(item);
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
