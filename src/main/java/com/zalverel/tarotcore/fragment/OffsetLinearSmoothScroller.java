package com.zalverel.tarotcore.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class OffsetLinearSmoothScroller extends LinearSmoothScroller {
    public final CardGridListFragment.OffsetLinearLayoutManager layoutManager;
    public OffsetLinearSmoothScroller(CardGridListFragment.OffsetLinearLayoutManager offsetLinearLayoutManager, Context context) {
        super(context);
        this.layoutManager = offsetLinearLayoutManager;
    }
    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        // Adds the linear layout manager's offset to the distance from the superclass. A negative offset
        // reverses the direction of the shift.
        int dy = super.calculateDyToMakeVisible(view, snapPreference);
        dy += layoutManager.offset;
        return dy;
    }
}
