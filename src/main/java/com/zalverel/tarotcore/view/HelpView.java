/*
 * Shows a stack of drawable images as one picture in a single ImageView inflated from its layout.
 * setImages decodes the resources in list order and paints them onto one bitmap, so later images
 * cover earlier ones.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hemisphere3.tarot.R;

import java.util.List;

public class HelpView extends RelativeLayout {

    private LayoutInflater inflater;

    private ImageView imageView;


    public HelpView(Context context) {
        super(context);
        init();
    }

    public HelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.help_view, this);

        imageView = (ImageView)findViewById(R.id.help_image);
    }

    // draws all images on top of each other into one bitmap
    public final void setImages(List<Integer> imageIds) {
        // The first decoded image fixes the canvas size, and every layer is drawn at the top-left
        // corner, so any part of a larger layer beyond that size is cut off. Example: ids [a
        // (100x200), b (120x120)] give a 100x200 bitmap, with a drawn first and b over its upper
        // 100x120 area.
        Resources res = getResources();
        Bitmap stacked = null;
        Canvas canvas = null;
        for ( Integer imageId: imageIds) {
            Bitmap layer = BitmapFactory.decodeResource(res, imageId);
            if ( canvas == null ) {
                stacked = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
                canvas = new Canvas(stacked);
                canvas.drawBitmap(layer, new Matrix(), null);
            } else {
                canvas.drawBitmap(layer, new Matrix(), null);
            }
        }
        // An empty list leaves stacked null, so the image already shown stays.
        if ( stacked != null )
            imageView.setImageBitmap(stacked);

    }
}
