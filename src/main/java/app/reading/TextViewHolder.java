/*
 * Holds the single text view of a text row, looked up by id once when the holder is created.
 */
package app.reading;

import android.view.View;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;

    public TextViewHolder(View view) {
        super(view);

        this.text = view.findViewById(R.id.text_view);
    }
}
