/*
 * Caches the switch_widget toggle of a row so that binding code can reach it without another
 * findViewById lookup.
 */
package app.reading;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

public final class SwitchHolder extends RecyclerView.ViewHolder {

    public final SwitchCompat toggle;

    public SwitchHolder(View itemView) {
        super(itemView);
        this.toggle = itemView.findViewById(R.id.switch_widget);
    }

}
