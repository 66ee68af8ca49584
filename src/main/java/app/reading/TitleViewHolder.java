/*
 * Keeps the row's text view, found once by its id, so binding can set the title without a new
 * lookup.
 */
package app.reading;

import android.view.View;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder
{
    public final TextView textView;

    public TitleViewHolder(View view)
    {
        super(view);
        this.textView = view.findViewById(R.id.text_view);
    }
}
