/*
 * Holds the views of one saved-reading row, looked up once when the holder is made. The adapter
 * reads the image, text, date and top divider fields when binding.
 */
package app.reading;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

import app.style.Reading;
import tarot.TarotApp;

public final class ReadingRowHolder extends RecyclerView.ViewHolder
{
    public final ImageView imageView;
    public final ImageView topDivider;
    public final TextView textView;
    public final TextView dateTextView;
    /**
     * Null until assigned from outside; nothing in this class sets it.
     */
    public Reading reading;

    /**
     * The bottom divider is styled once here and not kept. The top divider is kept as a field.
     */
    public ReadingRowHolder(View view)
    {
        super(view);
        topDivider = view.findViewById(R.id.top_divider);
        ImageView bottomDivider = view.findViewById(R.id.divider);
        imageView = view.findViewById(R.id.image_view);
        textView = view.findViewById(R.id.text_view);
        dateTextView = view.findViewById(R.id.date_text_view);
        // The tint comes from the theme that is current when the holder is created. It is not
        // re-applied later in this class.
        TarotApp.currentTheme.tintDivider(bottomDivider);
    }
}
