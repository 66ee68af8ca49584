/*
 * Holds the button and spacer views of one button row. Both are looked up once when the holder is
 * built, and the button gets a corner radius of 120.
 */
package app.reading;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalverel.tarotcore.view.GalaxyButton;
import com.hemisphere3.tarot.R;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final GalaxyButton button;
    public final View spacer;

    public ButtonViewHolder(final View itemView) {
        super(itemView);
        this.button = itemView.findViewById(R.id.button);
        this.button.cornerRadius = 120.0f;
        this.spacer = itemView.findViewById(R.id.spacer);
    }
}
