/*
 * Builds one CardGridListFragment for each entry of the activity's schemaOptions, giving each its
 * Association and the current grid-or-list setting. Every built fragment is also stored in
 * fragments by position, so callers can reach pages the adapter made.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.style.Association;

import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.fragment.CardGridListFragment;

import java.util.HashMap;

public final class CardGridPagerAdapter extends FragmentStateAdapter {

    public final CardGridListActivity activity;
    /**
     * Keys are page positions. A page created again for the same position overwrites its earlier
     * entry.
     */
    public final HashMap fragments;

    public CardGridPagerAdapter(CardGridListActivity cardGridListActivity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.fragments = new HashMap();
        activity = cardGridListActivity;
    }

    @Override
    public final int getItemCount() {
        // Must stay in step with createFragment(), which indexes the same schemaOptions list.
        return activity.schemaOptions.size();
    }

    @Override
    @NonNull
    public final Fragment createFragment(int position) {
        Association association = (Association) activity.schemaOptions.get(position);
        CardGridListFragment cardGridListFragment = new CardGridListFragment();
        cardGridListFragment.assoc = association;
        // The setting is read when the page is created, so pages made earlier keep the value they
        // were built with.
        cardGridListFragment.showGrid = CardGridListFragment.isGridShown(activity, true);
        fragments.put(position, cardGridListFragment);
        return cardGridListFragment;
    }
}
