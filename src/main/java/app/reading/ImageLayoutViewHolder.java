/*
 * Holds the row container and the image view of an ImageItem row, plus the owning list fragment.
 * ImageItem uses that fragment for resources and context when binding.
 */
package app.reading;

import android.view.View;
import android.widget.ImageView;

import com.hemisphere3.tarot.R;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageLayoutViewHolder extends RecyclerView.ViewHolder {

    public final View layout;
    public final ImageView image;
    public final BaseListFragment fragment;

    public ImageLayoutViewHolder(BaseListFragment fragment, View view) {
        super(view);

        this.fragment = fragment;
        layout = view.findViewById(R.id.layout);
        image = view.findViewById(R.id.image_view);
    }
}
