/*
 * Keeps the image view and text view of a row, found once by their ids, so binding can fill them
 * without looking them up again.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder
{
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextViewHolder(View view)
    {
        super(view);
        this.imageView = view.findViewById(R.id.image_view);
        this.textView = view.findViewById(R.id.text_view);
    }
}
