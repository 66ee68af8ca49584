/*
 * Builds one tile in an association grid: a square image above a centred label, both tagged with
 * the association. The tile takes its size and padding from the owning AssociationTypeView, so
 * that view's width and padding must be set before any tile is built. Touches go to a
 * ScaleTouchListener, which gets both views and the owner's onItemTouch listener.
 */
package app.cardview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.style.Association;
import tarot.TarotApp;
import ui.touch.ScaleTouchListener;

public final class AssociationItemView extends LinearLayout {
    public Association item;

    /**
     * An empty tile, used to fill a row.
     */
    public AssociationItemView(Context context) {
        super(context);
    }

    public AssociationItemView(AssociationTypeView associationTypeView, Context context, Association association) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The image is a square whose side is the owner's width minus padding on both sides; width
        // 120 and padding 2 give a 116 by 116 image.
        int side = associationTypeView.width - (associationTypeView.padding * 2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(side, side);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int padding = associationTypeView.padding;
        // The same padding is applied inside the square as well, so the picture itself is smaller
        // again: 116 less 4 leaves 112.
        imageView.setPadding(padding, padding, padding, padding);
        addView(imageView, layoutParams);
        // The label keeps its natural size centred under the image.
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(textView, labelParams);
        setOnTouchListener(new ScaleTouchListener(imageView, textView, associationTypeView.onItemTouch));
        this.item = association;
        int imageRes = association.resolveResource(getResources());
        // The image is first cropped to fill the view and then given 30 pixel rounded corners, in
        // that order.
        Glide.with(imageView.getContext()).load(imageRes).apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(30)))).into(imageView);
        textView.setText(association.title);
        TarotApp.currentTheme.styleLabel(textView);
        // Both views carry the association as their tag, so either one can be mapped back to the
        // item.
        imageView.setTag(this.item);
        textView.setTag(this.item);
    }
}
