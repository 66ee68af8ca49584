/*
 * Turns a list of items into grid cells that pair a rounded, centre-cropped Glide image with a
 * themed title. Binding finds a drawable id, sizes a square image from the host, and tags both
 * views with the item. It then attaches a ScaleTouchListener that passes taps to the
 * ClickDispatcher built for the adapter's kind. Items whose drawable cannot be found keep their
 * title but have their image hidden.
 */
package app.ui;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalverel.tarotcore.activity.EncyclopediaActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

import app.handlers.ClickDispatcher;
import app.reading.AssociationGridFragment;
import app.style.Association;
import app.style.AssociationType;
import tarot.TarotApp;
import ui.touch.ScaleTouchListener;

/**
 * Kind 0 shows AssociationType items for EncyclopediaActivity, and kind 1 shows Association items
 * for AssociationGridFragment. items must hold the matching type, or binding throws
 * ClassCastException.
 */
public final class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    /**
     * host is read back by casting it to the type that matches kind.
     */
    public final Object host;
    /**
     * Uses dispatcher task 4 for kind 0 and task 6 for kind 1, each holding this adapter.
     */
    public final ClickDispatcher clickHandler;
    /**
     * The caller's list is stored by reference, so later changes to it show only after a notify
     * call.
     */
    public final List items;

    // Slot 0: EncyclopediaActivity
    // Slot 1: AssociationGridFragment

    public GridAdapter(EncyclopediaActivity activity, List items) {
        this.kind = 0;
        this.host = activity;
        this.clickHandler = new ClickDispatcher(4, this);
        this.items = items;
    }

    /**
     * This constructor accepts only an ArrayList.
     */
    public GridAdapter(AssociationGridFragment fragment, ArrayList items) {
        this.kind = 1;
        this.host = fragment;
        this.clickHandler = new ClickDispatcher(6, this);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Both kinds count the list the same way.
        if (this.kind != 1) return this.items.size();
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind == 0) {
            ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
            AssociationType type = (AssociationType) items.get(position);
            viewHolder.textView.setText(type.title);
            // Style is applied on every bind so that a recycled cell picks up the current theme.
            TarotApp.currentTheme.styleHeading(viewHolder.textView);
            EncyclopediaActivity activity = (EncyclopediaActivity) host;
            Resources res = activity.getResources();
            String resource = type.resource;
            // The drawable is looked up by a name built from the type's resource, so resource must
            // match a drawable in the package.
            String resName = TarotApp.packageName + ":drawable/" + resource;
            // Light mode looks for a _light variant: a resource named cups becomes
            // <package>:drawable/cups_light.
            if (!TarotApp.currentTheme.darkMode) {
                resName = resName + "_light";
            }
            int resId = res.getIdentifier(resName, null, null);
            // getIdentifier returns 0 when no drawable matches, so only a positive id is loaded.
            if (resId > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                // The image is square, with both sides taking the activity's column width.
                int columnWidth = activity.columnWidth;
                params.width = columnWidth;
                params.height = columnWidth;
                // Centres the image in its LinearLayout cell.
                params.gravity = Gravity.CENTER;
                viewHolder.imageView.setLayoutParams(params);
                // RoundedCorners(30) rounds the corners by 30 px after the centre crop.
                Glide.with(viewHolder.imageView.getContext()).load(resId).apply(new RequestOptions().transform(
                    new MultiTransformation<>(new CenterCrop(), new RoundedCorners(30)))).into(viewHolder.imageView);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.imageView.setTag(type);
                viewHolder.textView.setTag(type);
                // A new ScaleTouchListener is made on every bind with the shared dispatcher, and
                // the adapter keeps no reference to it.
                new ScaleTouchListener(viewHolder.imageView, viewHolder.textView, clickHandler);
            } else {
                // Clearing the bitmap and hiding the view stops a recycled cell from showing an
                // earlier item's image.
                viewHolder.imageView.setImageBitmap(null);
                viewHolder.imageView.setVisibility(View.GONE);
            }
        } else {
            ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
            Association assoc = (Association) items.get(position);
            viewHolder.textView.setText(assoc.title);
            TarotApp.currentTheme.styleHeading(viewHolder.textView);
            AssociationGridFragment fragment = (AssociationGridFragment) host;
            Resources res = fragment.getResources();
            // The association resolves its own drawable id, and a value of 0 or less means none
            // was found.
            int resId = assoc.resolveResource(res);
            if (resId > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                int spanCount = fragment.spanCount;
                // Both sides of the square take fragment.spanCount directly.
                params.width = spanCount;
                params.height = spanCount;
                params.gravity = Gravity.CENTER;
                viewHolder.imageView.setLayoutParams(params);
                Glide.with(viewHolder.imageView.getContext()).load(resId).apply(new RequestOptions().transform(
                    new MultiTransformation<>(new CenterCrop(), new RoundedCorners(30)))).into(viewHolder.imageView);
                viewHolder.imageView.setVisibility(View.VISIBLE);
                // Naming the image after the item's lookup lets it take part in a shared-element
                // transition.
                viewHolder.imageView.setTransitionName(assoc.lookup);
                viewHolder.imageView.setTag(assoc);
                viewHolder.textView.setTag(assoc);
                new ScaleTouchListener(viewHolder.imageView, viewHolder.textView, clickHandler);
            } else {
                viewHolder.imageView.setImageBitmap(null);
                viewHolder.imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0: {
                // item_grid must hold image_view and text_view for ImageTextViewHolder. Kind 1
                // uses the same layout and holder.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
                return new ImageTextViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid, parent, false);
                return new ImageTextViewHolder(view);
            }
        }
    }
}
