package com.zalverel.tarotcore.fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class OffsetGridSmoothScroller extends LinearSmoothScroller {
    public final CardGridListFragment.OffsetGridLayoutManager layoutManager;
    public OffsetGridSmoothScroller(CardGridListFragment.OffsetGridLayoutManager offsetGridLayoutManager, Context context) {
        super(context);
        this.layoutManager = offsetGridLayoutManager;
    }
    @Override
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        // Adds the layout manager's fixed offset to the distance returned by the superclass, so the
        // target stops that many pixels away.
        int dy = super.calculateDyToMakeVisible(view, snapPreference);
        dy += layoutManager.offset;
        return dy;
    }
}
