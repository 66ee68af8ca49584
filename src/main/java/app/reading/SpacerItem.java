/*
 * Blank row of fixed height in dp. Each bind converts heightDp to pixels for the current screen
 * and writes the result into the spacer's LinearLayout parameters.
 */
package app.reading;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;

public final class SpacerItem extends Item {

    public final int heightDp;

    public SpacerItem(int heightDp) {
        super(4);
        this.heightDp = heightDp;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        View spacer = ((SpacerHolder) viewHolder).spacer;
        // The cast requires the spacer to sit in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacer.getLayoutParams();
        final int pixels = ScreenUtils.dpToPx(spacer.getResources(), heightDp);
        params.height = pixels;
        spacer.setLayoutParams(params);
    }

}
