/*
 * Tells a GridLayoutManager how many columns each grid cell spans, based on the adapter's view
 * type at that position. Type 0 gives full width only to view type 0, while any other type gives
 * full width to view types 0 and 1. All other cells take one column; for example, with spanCount 4
 * and type 1, view type 1 spans 4 and view type 2 spans 1.
 */
package app.reading;

import com.zalverel.tarotcore.fragment.CardGridListFragment;
import androidx.recyclerview.widget.GridLayoutManager;

public final class CardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final CardGridListFragment fragment;
    public final int spanCount;
    public final int type;

    public CardSpanSizeLookup(CardGridListFragment fragment, int spanCount, int type) {
        this.type = type;
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {

        switch (type) {
            case 0: {
                int viewType = fragment.gridAdapter.getItemViewType(position);
                return viewType != 0 ? 1 : spanCount;
            }
            default: {
                int viewType = fragment.gridAdapter.getItemViewType(position);
                return (viewType == 0 || viewType == 1) ? spanCount : 1;
            }
        }
    }
}
