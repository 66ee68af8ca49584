package app.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalverel.tarotcore.activity.EncyclopediaActivity;
import com.google.android.gms.internal.ads.bt0;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

import app.handlers.ClickDispatcher;
import app.reading.AssociationGridFragment;
import app.reading.AssociationViewHolder;
import app.style.Association;
import app.style.SpreadDefinition;
import c3.u_2;
import c3.y_2;
import h3.e_2;
import n1.i0_2;
import n1.i1_2;
import tarot.TarotApp;
import ui.touch.ScaleTouchListener;

/**
 * Kind 0 shows SpreadDefinition items for EncyclopediaActivity, and kind 1 shows Association items
 * for AssociationGridFragment. items must hold the matching type, or binding throws
 * ClassCastException.
 */
public final class GridAdapter extends i0_2 {
    public final int kind;
    public final Object context;
    public final ClickDispatcher clickHandler;
    public final List items;

    // Slot 0: EncyclopediaActivity
    // Slot 1: AssociationGridFragment

    public GridAdapter(EncyclopediaActivity activity, List items) {
        this.kind = 0;
        this.context = activity;
        this.clickHandler = new ClickDispatcher(4, this);
        this.items = items;
    }

    public GridAdapter(AssociationGridFragment fragment, ArrayList items) {
        this.kind = 1;
        this.context = fragment;
        this.clickHandler = new ClickDispatcher(6, this);
        this.items = items;
    }

    @Override
    public final int a() {
        if (this.kind != 1) return this.items.size();
        return this.items.size();
    }

    @Override
    public final void f(i1_2 holder, int position) {
        Object context = this.context;
        int kind = this.kind;
        ClickDispatcher clickHandler = this.clickHandler;
        List items = this.items;

        if (kind == 0) {
            ImageTextViewHolder viewHolder = (ImageTextViewHolder) holder;
            SpreadDefinition spread = (SpreadDefinition) items.get(position);
            viewHolder.textView.setText(spread.key);
            TarotApp.currentTheme.styleHeading(viewHolder.textView);
            EncyclopediaActivity activity = (EncyclopediaActivity) context;
            Resources res = activity.getResources();
            String summary = spread.summary;
            // The drawable is looked up by a name built from the spread's summary, so summary must
            // match a drawable in the package.
            String resName = TarotApp.packageName + ":drawable/" + summary;
            // When the theme isn't dark, a separate name with the "_light" suffix is resolved
            // instead.
            if (!TarotApp.currentTheme.darkMode) {
                resName = androidx.activity.h_2.o(resName, "_light");
            }
            int resId = res.getIdentifier(resName, null, null);
            // getIdentifier returns 0 for an unknown name. Only a found drawable is sized, loaded
            // and made tappable.
            if (resId > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                // Square cell: the column width is used for both sides.
                int columnWidth = activity.columnWidth;
                params.width = columnWidth;
                params.height = columnWidth;
                // 17 is Gravity.CENTER, centring the image in its LinearLayout cell.
                params.gravity = 17;
                viewHolder.imageView.setLayoutParams((ViewGroup.LayoutParams) params);
                com.bumptech.glide.b_2.d(viewHolder.imageView.getContext()).m(resId).q(new e_2().n(
                    new t2.h_2(new u_2(), new y_2(30)), true)).t(viewHolder.imageView);
                viewHolder.imageView.setVisibility(0);
                viewHolder.imageView.setTag(spread);
                viewHolder.textView.setTag(spread);
                new ScaleTouchListener(viewHolder.imageView, viewHolder.textView, clickHandler);
            } else {
                // Clearing and hiding the image keeps a reused view from showing an earlier item's
                // picture. The title text still shows.
                viewHolder.imageView.setImageBitmap(null);
                viewHolder.imageView.setVisibility(8);
            }
        } else {
            AssociationViewHolder viewHolder = (AssociationViewHolder) holder;
            Association assoc = (Association) items.get(position);
            viewHolder.textView.setText(assoc.title);
            TarotApp.currentTheme.styleHeading(viewHolder.textView);
            AssociationGridFragment frag = (AssociationGridFragment) context;
            Context ctx = frag.s();
            // resolveResource's result follows the same rule: only a positive id is displayed.
            int resId = assoc.resolveResource(ctx);
            if (resId > 0) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.imageView.getLayoutParams();
                // spanCount is used as a pixel size for both width and height.
                int spanCount = frag.spanCount;
                params.width = spanCount;
                params.height = spanCount;
                params.gravity = 17;
                viewHolder.imageView.setLayoutParams((ViewGroup.LayoutParams) params);
                com.bumptech.glide.b_2.d(viewHolder.imageView.getContext()).m(resId).q(new e_2().n(
                    new t2.h_2(new u_2(), new y_2(30)), true)).t(viewHolder.imageView);
                viewHolder.imageView.setVisibility(0);
                // Shared-element transitions match views by this name, here the association's
                // lookup value.
                viewHolder.imageView.setTransitionName(assoc.lookup);
                // Tagging both views ties either one back to the same item.
                viewHolder.imageView.setTag(assoc);
                viewHolder.textView.setTag(assoc);
                new ScaleTouchListener(viewHolder.imageView, viewHolder.textView, clickHandler);
            } else {
                viewHolder.imageView.setImageBitmap(null);
                viewHolder.imageView.setVisibility(8);
            }
        }
    }

    @Override
    public final i1_2 g(RecyclerView parent, int viewType) {
        switch (this.kind) {
            case 0: {
                // item_grid must hold image_view and text_view for ImageTextViewHolder. Kind 1
                // wraps the same layout in AssociationViewHolder.
                View view = bt0.o(parent, R.layout.item_grid, (ViewGroup)parent, false);
                return new ImageTextViewHolder(view);
            }
            default: {
                View view = bt0.o(parent, R.layout.item_grid, (ViewGroup)parent, false);
                return new AssociationViewHolder(view);
            }
        }
    }
}
