/*
 * Reacts to ViewPager page changes for one of two targets chosen by kind: a JournalActivity, whose
 * selected page is saved to the default shared preferences, or a CardPagerFragment, whose selected
 * tab follows the page.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zalverel.tarotcore.activity.JournalActivity;

import app.reading.CardPagerFragment;
import ui.touch.PageChangeAdapter;

public final class PageSelectListener extends PageChangeAdapter {

    public final int kind;
    public final Object target;

    public PageSelectListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageSelected(int position) {
        switch (kind) {
            case 0:
                JournalActivity activity = (JournalActivity) target;
                // Only page 1 counts as the day page; apply writes the choice in the background,
                // and the options menu is rebuilt to match the new page.
                boolean day = position == 1;

                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("journalDay", day);
                editor.apply();

                activity.invalidateOptionsMenu();
                break;
            default:
                CardPagerFragment fragment = (CardPagerFragment) target;
                // tabTypes must hold an entry for every page position, or get throws.
                fragment.selectedTab = fragment.tabTypes.get(position);
                break;
        }
    }
}
