/*
 * Gives every RecyclerView item the same offset above and below, so two neighbouring items end up
 * 2 × spacing apart; spacing is a pixel value used as given.
 */
package app.reading;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public SpacingItemDecoration( int spacing ) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // same spacing above and below every item
        outRect.bottom = outRect.top = spacing;
    }
}
