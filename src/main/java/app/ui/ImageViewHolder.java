/*
 * Keeps the single image view of a thumbnail item, found once by id for DisplayAdapter to rebind.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.image_view);
    }
}
