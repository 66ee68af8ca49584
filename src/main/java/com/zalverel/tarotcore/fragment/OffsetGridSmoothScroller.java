package com.zalverel.tarotcore.fragment;

import android.content.Context;
import android.view.View;

import n1.b0_2;

public final class OffsetGridSmoothScroller extends b0_2 {
    public final CardGridListFragment.OffsetGridLayoutManager layoutManager;
    public OffsetGridSmoothScroller(CardGridListFragment.OffsetGridLayoutManager offsetGridLayoutManager, Context context) {
        super(context);
        this.layoutManager = offsetGridLayoutManager;
    }
    @Override
    public int c(View view, int snapPreference) {
        // Adds the layout manager's fixed offset to the distance returned by super.c, so the
        // target stops that many pixels away.
        int dy = super.c(view, snapPreference);
        dy += layoutManager.offset;
        return dy;
    }
}
