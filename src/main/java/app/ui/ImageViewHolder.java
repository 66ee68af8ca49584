package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.hemisphere3.tarot.R;

import n1.i1_2;

public final class ImageViewHolder extends i1_2 {
    public final ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        // The inflated layout must contain image_view, or imageView stays null.
        this.imageView = (ImageView) view.findViewById(R.id.image_view);
    }
}
