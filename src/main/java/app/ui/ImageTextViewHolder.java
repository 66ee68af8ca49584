/*
 * Holds a grid cell's image and title, found once by id when the holder is made so that
 * GridAdapter can rebind without searching again.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemisphere3.tarot.R;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageTextViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final TextView textView;

    public ImageTextViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.image_view);
        this.textView = view.findViewById(R.id.text_view);
    }
}
