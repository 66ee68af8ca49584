package com.zalverel.tarotcore.fragment;

import android.content.Context;
import android.view.View;

import n1.b0_2;

public final class OffsetLinearSmoothScroller extends b0_2 {
    public final CardGridListFragment.OffsetLinearLayoutManager layoutManager;
    public OffsetLinearSmoothScroller(CardGridListFragment.OffsetLinearLayoutManager offsetLinearLayoutManager, Context context) {
        super(context);
        this.layoutManager = offsetLinearLayoutManager;
    }
    @Override
    public int c(View view, int snapPreference) {
        // Adds the linear layout manager's offset to the distance from super.c. A negative offset
        // reverses the direction of the shift.
        int dy = super.c(view, snapPreference);
        dy += layoutManager.offset;
        return dy;
    }
}
