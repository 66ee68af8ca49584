/*
 * Supplies the pages of a ViewPager2 for two hosts: a journal with two fixed pages, or a list of
 * spreads with one page per spread plus one more when the host has favourites. Each constructor
 * fixes mode and host, and every override casts host back to the activity type for its mode.
 * createFragment builds a new fragment per page, configured from flags on the host, and records it
 * in fragments under its position; in journal mode that record is cleared whenever the adapter
 * attaches to or detaches from a RecyclerView.
 */
package app.ui;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.SpreadListPagerActivity;

import app.reading.CardListFragment;
import app.reading.DayCardInfoFragment;
import app.reading.ReadingListFragment;
import app.reading.RecyclerFragment;
import app.reading.TarotFragment;

public final class JournalPagerAdapter extends FragmentStateAdapter {

    public final int mode;

    public final PagerHost host;

    /**
     * A raw SparseArray keyed by page position; a later createFragment for the same position
     * replaces the entry.
     */
    public final SparseArray fragments = new SparseArray();

    public JournalPagerAdapter(JournalActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);

        mode = 0;
        host = activity;
    }

    public JournalPagerAdapter(SpreadListPagerActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);

        mode = 1;
        host = activity;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return 2;
            default:
                SpreadListPagerActivity activity = (SpreadListPagerActivity) host;
                // Example: 5 spreads give 6 pages with favourites and 5 without.
                return activity.hasFavourites ? activity.spreads.size() + 1 : activity.spreads.size();
        }
    }

    @Override
    public final void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        switch (mode) {
            case 0:
                super.onAttachedToRecyclerView(recyclerView);
                fragments.clear();
                return;
            default:
                super.onAttachedToRecyclerView(recyclerView);
                return;
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        switch (mode) {
            case 0:
                super.onDetachedFromRecyclerView(recyclerView);
                fragments.clear();
                return;
            default:
                super.onDetachedFromRecyclerView(recyclerView);
                return;
        }
    }

    @Override
    @NonNull
    public final Fragment createFragment(int position) {
        switch (mode) {
            case 0:
                TarotFragment fragment;

                JournalActivity activity = (JournalActivity) host;

                // pageTypes needs an entry for both positions; only type 1 takes the day branch,
                // any other value the card branch.
                final boolean isDay = activity.pageTypes[position] == 1;
                if (isDay) {
                    if (activity.showReadings) {
                        final ReadingListFragment readingListFragment = new ReadingListFragment();
                        // The reading list reports back to the journal activity through its
                        // listener field.
                        readingListFragment.listener = activity;
                        fragment = readingListFragment;
                    } else {
                        fragment = new DayCardInfoFragment();
                    }
                } else {
                    if (activity.showCards) {
                        fragment = new CardListFragment();
                    } else {
                        final DayCardInfoFragment dayCardInfoFragment = new DayCardInfoFragment();
                        dayCardInfoFragment.dayCardMode = true;
                        fragment = dayCardInfoFragment;
                    }
                }

                fragments.put(position, fragment);

                return fragment;
            default:
                RecyclerFragment recyclerFragment = new RecyclerFragment();
                // Each spread page gets the category the host returns for its position; these
                // entries are recorded too but are never cleared on attach or detach.
                recyclerFragment.category = ((SpreadListPagerActivity) host).getSpreadAt(position);
                fragments.put(position, recyclerFragment);

                return recyclerFragment;
        }
    }
}
