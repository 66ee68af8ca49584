/*
 * Holds the views of a locked list row and styles them once, from the current theme, when the
 * holder is created. The theme styles the divider line. In light mode the lock icon is the black
 * drawable at 42% opacity, and in dark mode it is the default lock drawable at 90%. A theme change
 * therefore affects only holders created after it.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import androidx.recyclerview.widget.RecyclerView;
import tarot.TarotApp;

public final class LockedItemViewHolder extends RecyclerView.ViewHolder {

    public final View itemView;
    public final ImageView topDivider;
    public final TextView text;
    public final ImageView image;
    public final ImageView lockIcon;

    public LockedItemViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        this.topDivider = itemView.findViewById(R.id.top_divider);
        // The divider is only styled here and not kept as a field.
        ImageView divider = itemView.findViewById(R.id.divider);
        this.image = itemView.findViewById(R.id.image_view);
        this.text = itemView.findViewById(R.id.text_view);
        this.lockIcon = itemView.findViewById(R.id.lock);

        TarotApp.currentTheme.styleDividerLine(divider);

        if (!TarotApp.currentTheme.darkMode) {
            lockIcon.setImageResource(R.drawable.ic_locked_black);
            lockIcon.setAlpha(0.42f);

        } else {
            lockIcon.setImageResource(R.drawable.ic_locked);
            lockIcon.setAlpha(0.90f);
        }
    }
}
