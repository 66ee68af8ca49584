package app.ui;

import app.style.Association;

import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.fragment.CardGridListFragment;

import java.util.HashMap;

public final class CardGridPagerAdapter extends androidx.viewpager2.adapter.e_2 {

    public final CardGridListActivity activity;
    /**
     * Keyed by page position. A recreated page replaces the earlier entry for that position.
     */
    public final HashMap fragments;

    public CardGridPagerAdapter(CardGridListActivity cardGridListActivity, androidx.fragment.app.e0_2 fragmentManager) {
        super(fragmentManager);
        this.fragments = new HashMap();
        activity = cardGridListActivity;
    }

    @Override
    public final int a() {
        // Must stay in step with p(), which indexes the same schemaOptions list.
        return activity.schemaOptions.size();
    }

    @Override
    public final androidx.fragment.app.b0_2 p(int i) {
        CardGridListActivity activity = this.activity;
        Association association = (Association) activity.schemaOptions.get(i);
        CardGridListFragment cardGridListFragment = new CardGridListFragment();
        cardGridListFragment.association = association;
        cardGridListFragment.showGrid = com.bumptech.glide.e_2.k(activity, true);
        fragments.put(i, cardGridListFragment);
        return cardGridListFragment;
    }
}
