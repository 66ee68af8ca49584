/*
 * Caches a row's spacer view, whose height SpacerItem sets on each bind.
 */
package app.reading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

public final class SpacerHolder extends RecyclerView.ViewHolder {

    public final View spacer;

    public SpacerHolder(View itemView) {
        super(itemView);
        this.spacer = itemView.findViewById(R.id.spacer);
    }

}
