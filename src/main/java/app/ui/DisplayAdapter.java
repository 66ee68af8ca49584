/*
 * Feeds a RecyclerView of selectable thumbnails for DisplayActivity: mode 0 lists the
 * BackgroundTheme values, and any other mode lists the CardBack values. Each bound item is sized
 * to the activity's card size plus padding, loaded with Glide, tagged with its enum value and
 * given one shared touch listener. The enum's selected flag, which DisplayOptionClickListener
 * sets, decides the highlight, so notifyDataSetChanged after a change repaints the choice.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalverel.tarotcore.activity.DisplayActivity;
import com.bumptech.glide.Glide;
import com.hemisphere3.tarot.R;

import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;

public final class DisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int mode;
    public final DisplayActivity activity;
    public final ButtonTouchListener touchHandler;

    public DisplayAdapter(DisplayActivity activity, int mode) {
        this.mode = mode;
        // Mode 1 routes touches to cardbackListener, and every other mode, including 0, routes
        // them to backgroundListener.
        if (mode != 1) {
            this.activity = activity;
            this.touchHandler = new ButtonTouchListener(activity.backgroundListener, 2);
        } else {
            this.activity = activity;
            this.touchHandler = new ButtonTouchListener(activity.cardbackListener, 2);
        }
    }

    @Override
    public final int getItemCount() {
        // Counts follow the enum sizes: 2 themes in mode 0 and 4 card backs otherwise.
        switch (this.mode) {
            case 0: {
                return BackgroundTheme.values().length;
            }
            default: {
                return CardBack.values().length;
            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // There is one view type, since both modes use ImageViewHolder.
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                BackgroundTheme option = BackgroundTheme.values()[position];
                ImageView imageView = imageViewHolder.imageView;
                // The cast assumes the item is a direct child of the RecyclerView, whose
                // LayoutParams are margin params.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) imageView.getLayoutParams();
                int paddingPx = ScreenUtils.dpToPx(activity.getResources(), 4);
                // Padding is added on both sides. If dpToPx(4) returns 8, a 100 x 160 card gives a
                // 116 x 176 item.
                int doublePadding = paddingPx * 2;
                params.width = activity.cardWidth + doublePadding;
                params.height = activity.cardHeight + doublePadding;
                imageView.setLayoutParams(params);
                imageView.requestLayout();
                Glide.with(imageView.getContext()).load(option.thumbnailRes).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                // The tag carries the enum value that DisplayOptionClickListener reads back on
                // click.
                imageView.setTag(option);
                imageView.setOnTouchListener(touchHandler);
                if (option.selected) {
                    // Selected items get the theme hint colour as background. TRANSPARENT
                    // clears a colour left from an earlier bind.
                    imageView.setBackgroundColor(TarotApp.currentTheme.hintColor);
                } else {
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                }
                return;
            }
            default: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                CardBack card = CardBack.values()[position];
                ImageView imageView = imageViewHolder.imageView;
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) imageView.getLayoutParams();
                int paddingPx = ScreenUtils.dpToPx(activity.getResources(), 4);
                int doublePadding = paddingPx * 2;
                params.width = activity.cardWidth + doublePadding;
                params.height = activity.cardHeight + doublePadding;
                imageView.setLayoutParams(params);
                imageView.requestLayout();
                // The drawable is resolved by name at bind time, and a name with no match makes
                // getIdentifier return 0, which is still passed to Glide.
                int resId = imageView.getResources().getIdentifier(TarotApp.packageName + ":drawable/" + card.fileName, null, null);
                Glide.with(imageView.getContext()).load(resId).into(imageView);
                imageView.setVisibility(View.VISIBLE);
                imageView.setTag(card);
                imageView.setOnTouchListener(touchHandler);
                if (card.selected) {
                    imageView.setBackgroundColor(TarotApp.currentTheme.hintColor);
                } else {
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }
    }

    /**
     * Both modes inflate item_cardback, which must hold image_view for ImageViewHolder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardback, parent, false);
                return new ImageViewHolder(view);
            }
            default: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardback, parent, false);
                return new ImageViewHolder(view);
            }
        }
    }
}
