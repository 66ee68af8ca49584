package app.reading;

import android.view.View;

import com.hemisphere3.tarot.R;

/**
 * Holds the spacer view whose height SpacerItem sets on every bind.
 */
public final class SpacerHolder extends n1.i1_2 {

    public final View spacer;

    public SpacerHolder(View itemView) {
        super(itemView);
        this.spacer = itemView.findViewById(R.id.spacer);
    }

}
