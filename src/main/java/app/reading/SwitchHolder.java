package app.reading;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.hemisphere3.tarot.R;

/**
 * Caches the switch_widget toggle for its row view.
 */
public final class SwitchHolder extends n1.i1_2 {

    public final SwitchCompat toggle;

    public SwitchHolder(View itemView) {
        super(itemView);
        this.toggle = itemView.findViewById(R.id.switch_widget);
    }

}
