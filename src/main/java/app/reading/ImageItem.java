/*
 * List row that shows one image, from either a drawable resource id or a Bitmap, bound into an
 * ImageLayoutViewHolder. bindViewHolder converts the dp size and paddings to pixels, scales them
 * to 70% when the theme reports a small screen, and loads the image with Glide. When flipped is
 * set, the image is mirrored by FlipTransform. Both constructors pass view type 3 to Item.
 */
package app.reading;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.cardview.FlipTransform;
import tarot.TarotApp;
import app.util.ScreenUtils;

public final class ImageItem extends Item {

    /**
     * When non-null this takes precedence over imageResId at bind time.
     */
    public Bitmap bitmap;

    /**
     * Size and paddings are stored in dp and converted to pixels on each bind.
     */
    public final int width;
    public final int height;
    public final int topPadding;
    public final int bottomPadding;

    public int imageResId;

    /**
     * When true the loaded image is mirrored by FlipTransform, for both bitmap rows and resource
     * rows.
     */
    public boolean flipped = false;

    public ImageItem(int imageResId, int width, int height, int topPadding, int bottomPadding) {
        super(3);
        this.imageResId = imageResId;
        this.width = width;
        this.height = height;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    /**
     * Bitmap rows use a fixed 200 by 200 dp image with 5 dp padding above and below, and leave
     * imageResId at 0.
     */
    public ImageItem(Bitmap bitmap) {
        super(3);
        this.bitmap = bitmap;
        this.width = 200;
        this.height = 200;
        this.topPadding = 5;
        this.bottomPadding = 5;
    }

    @SuppressLint("CheckResult")
    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holderParam) {

        // The adapter must create an ImageLayoutViewHolder for view type 3, or this cast fails.
        ImageLayoutViewHolder holder = (ImageLayoutViewHolder) holderParam;
        BaseListFragment fragment = holder.fragment;
        Resources resources = fragment.getResources();

        int scaledWidth = ScreenUtils.dpToPx(resources, width);
        int scaledHeight = ScreenUtils.dpToPx(resources, height);

        ImageView view = holder.image;

        // Assumes the image sits inside a LinearLayout, since the params are cast to
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        imageParams.width = scaledWidth;
        imageParams.height = scaledHeight;

        int scaledTopPadding = ScreenUtils.dpToPx(resources, topPadding);
        int scaledBottomPadding = ScreenUtils.dpToPx(resources, bottomPadding);

        //----------------------------------------------------------------------------------------------------------------
        if (TarotApp.currentTheme.isSmallScreen(fragment.getContext())) {
            // At 3x density a 200 dp width is 600 px and becomes 420 px, and a 15 px padding
            // becomes 10 px, because the cast to int drops the fraction of 10.5.
            imageParams.width = (int) (imageParams.width * 0.7f);
            imageParams.height = (int) (imageParams.height * 0.7f);
            scaledTopPadding = (int) (scaledTopPadding * 0.7f);
            scaledBottomPadding = (int) (scaledBottomPadding * 0.7f);
        }
        //----------------------------------------------------------------------------------------------------------------

        view.setLayoutParams(imageParams);
        // The padding goes on the row container, not on the image, so the image keeps the size set
        // above.
        holder.layout.setPadding(0, scaledTopPadding, 0, scaledBottomPadding);

        // Bitmap rows get center crop and radius 30 rounding, while resource rows get neither.
        // flipped only adds FlipTransform.
        if (bitmap != null)
            if (flipped)
                Glide.with(view.getContext())
                        .load(bitmap)
                        .apply(new RequestOptions().transform(new MultiTransformation<>(
                                new CenterCrop(), new RoundedCorners(30))))
                        .transform(new FlipTransform())
                        .into(view);
            else
                Glide.with(view.getContext())
                        .load(bitmap)
                        .apply(new RequestOptions().transform(new MultiTransformation<>(
                                new CenterCrop(), new RoundedCorners(30))))
                        .into(view);

        else if (flipped)
            Glide.with(view.getContext())
                    .load(imageResId)
                    .transform(new FlipTransform())
                    .into(view);
        else
            Glide.with(view.getContext())
                    .load(imageResId)
                    .into(view);
    }

}
