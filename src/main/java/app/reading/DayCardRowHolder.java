/*
 * Holds the views of one row in the mode 0 list of ReadingListAdapter, which fills the top
 * divider, image, title and date and stores the bound Reading in item.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

import app.style.Reading;
import androidx.recyclerview.widget.RecyclerView;
import tarot.TarotApp;

public final class DayCardRowHolder extends RecyclerView.ViewHolder {
    public final ImageView topDivider;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView dateView;
    public Reading item;

    public DayCardRowHolder(View view) {
        super(view);
        this.topDivider = view.findViewById(R.id.top_divider);
        // The bottom divider is tinted once here with the current theme and is not kept in a
        // field.
        ImageView bottomDivider = view.findViewById(R.id.divider);
        this.imageView = view.findViewById(R.id.image_view);
        this.titleView = view.findViewById(R.id.text_view);
        this.dateView = view.findViewById(R.id.date_text_view);
        TarotApp.currentTheme.tintDivider(bottomDivider);
    }
}
