/*
 * Shows a themed card back in an image view, loaded through Glide with centre crop and rounded
 * corners. loadImage reads flags that must be set beforehand: smallSize picks a smaller corner
 * radius, and rotated switches to a copy of the back turned a quarter turn. The rotated copy is
 * built once and kept on the current theme, so every rotated view shares it until the theme's
 * field is replaced.
 */
package app.cardview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.style.TarotCard;
import app.style.ThemeStyler;
import tarot.TarotApp;

public final class ResizingImageView extends AppCompatImageView {
    public TarotCard imageSource;
    public boolean rotated = false;
    public boolean selected = false;
    public boolean smallSize = false;

    public ResizingImageView(Context context) {
        super(context);
    }

    public final void loadImage() {
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        TarotApp.currentTheme.getClass();
        // Corner radius in pixels: 10 for small cards, 21 otherwise.
        final int radius = this.smallSize ? 10 : 21;
        if (this.rotated) {
            // Glide is bound to the application context, so the load is not tied to an activity's
            // lifecycle.
            RequestManager requests = Glide.with(getContext().getApplicationContext());
            final ThemeStyler themeStyler = TarotApp.currentTheme;
            final Context context = getContext();
            // The card back is rotated a quarter turn once and then cached on the theme
            if (themeStyler.backgroundBitmap == null) {
                final int cardbackResId = themeStyler.getCardbackResId(context);
                Drawable drawable = ContextCompat.getDrawable(context, cardbackResId);
                if (drawable != null) {
                    Bitmap bitmap = null;
                    if (drawable instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable) drawable).getBitmap();
                    } else {
                        // A drawable that is not a bitmap is drawn into a new bitmap at its
                        // intrinsic size. Opaque drawables use RGB_565 at two bytes a pixel;
                        // others use ARGB_8888 at four bytes a pixel, which keeps transparency.
                        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0f);
                    // Rotating by 90 degrees swaps width and height, so a 200 by 300 back becomes
                    // 300 by 200. Filtering set to true smooths the rotated result.
                    themeStyler.backgroundBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
            }
            requests.load(themeStyler.backgroundBitmap).apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))).into(this);
        } else {
            // A card back that is not rotated is loaded straight from the theme's resource id, and
            // nothing is cached on the theme.
            Glide.with(getContext().getApplicationContext()).load(TarotApp.currentTheme.getCardbackResId(getContext())).apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius)))).into(this);
        }
    }
}
