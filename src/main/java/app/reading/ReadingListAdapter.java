/*
 * Shows a ReadingCursor as rows in one of two modes, which the constructor fixes. Mode 0 shows
 * each reading's first card: its upper-cased name, the date and the card image, flipped when the
 * card is reversed. Mode 1 shows the reading title, the date and a bitmap rendered from its
 * spread. The row count follows the cursor, which setCursor() swaps and refreshes. Each bind moves
 * the cursor to the row's position, fills the holder, tags the row's views with that holder and
 * attaches the shared click and long-press listeners.
 */
package app.reading;

import android.content.Context;
import android.database.AbstractCursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hemisphere3.tarot.R;

import app.cardview.FlipTransform;
import app.cursor.ReadingCursor;
import app.handlers.ClickDispatcher;
import app.style.Reading;
import app.style.ReadingCard;
import tarot.TarotApp;

public final class ReadingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // 0 when created for a CardListFragment, 1 for a ReadingListFragment
    public final int mode;
    /**
     * Stored as a TarotFragment, but mode 0 casts it back to CardListFragment when it loads card
     * images.
     */
    public final TarotFragment host;
    /**
     * Null until setCursor() is given one; until then getItemCount() reports 0, so no row is
     * bound.
     */
    public ReadingCursor cursor;
    public final ClickDispatcher itemClickListener;
    public final LongPressActionListener itemLongClickListener;

    public ReadingListAdapter(CardListFragment host)
    {
        this.mode = 0;
        this.host = host;
        this.itemClickListener = new ClickDispatcher(7, this);
        this.itemLongClickListener = new LongPressActionListener(1, this);
        this.cursor = null;
    }

    public ReadingListAdapter(ReadingListFragment host)
    {
        this.mode = 1;
        this.host = host;
        this.itemClickListener = new ClickDispatcher(9, this);
        this.itemLongClickListener = new LongPressActionListener(2, this);
        this.cursor = null;
    }

    /**
     * This refreshes whenever the cursor changes. Clearing it to null makes the count 0.
     */
    public final void setCursor(ReadingCursor newCursor)
    {
        // Passing the cursor that is already set does nothing and triggers no refresh.
        if (this.cursor != newCursor) {
            this.cursor = newCursor;
            this.notifyDataSetChanged();
        }

    }

    @Override
    public final int getItemCount()
    {
        AbstractCursor current = this.cursor;
        int count;
        if (current == null) {
            count = 0;
        } else {
            count = current.getCount();
        }

        return count;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Both modes inflate the same row layout; only the holder class wrapped around it differs.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reading_row, parent, false);
        RecyclerView.ViewHolder holder;
        // Mode 0 gets a DayCardRowHolder and every other mode a ReadingRowHolder. The casts in
        // onBindViewHolder() depend on this same split.
        switch (this.mode) {
            default:
                holder = new ReadingRowHolder(view);
                break;
            case 0:
                holder = new DayCardRowHolder(view);
        }

        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        switch (this.mode) {
            default: {
                ReadingRowHolder rowHolder = (ReadingRowHolder) holder;
                ImageView topDivider = rowHolder.topDivider;
                // Holders are recycled, so rows other than the first have to hide the divider
                // explicitly.
                if (position == 0) {
                    TarotApp.currentTheme.tintDivider(topDivider);
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                }

                // If the cursor cannot move to the position, the recycled holder keeps whatever
                // text, image, tags and listeners it had from its last bind.
                if (this.cursor.moveToPosition(position)) {
                    Reading reading = this.cursor.getReading(false);
                    rowHolder.reading = reading;
                    String title = reading.getTitle();
                    TextView textView = rowHolder.textView;
                    textView.setText(title);
                    TarotApp.currentTheme.styleHeading(textView);
                    String date = reading.getDateString();
                    TextView dateTextView = rowHolder.dateTextView;
                    dateTextView.setText(date);
                    TarotApp.currentTheme.styleSubtitle(dateTextView);
                    ImageView imageView = rowHolder.imageView;
                    Context context = imageView.getContext();
                    // The spread is rendered to a new bitmap on every bind, and Glide then loads
                    // that bitmap into the image view.
                    Glide.with(context).load(reading.spread.renderToBitmap(context)).into(imageView);
                    View itemView = rowHolder.itemView;
                    // All four views carry the same holder as their tag, so whichever of them a
                    // listener receives leads back to the bound reading.
                    itemView.setTag(rowHolder);
                    imageView.setTag(rowHolder);
                    textView.setTag(rowHolder);
                    dateTextView.setTag(rowHolder);
                    itemView.setOnClickListener(itemClickListener);
                    itemView.setOnLongClickListener(itemLongClickListener);
                }
                break;
            }
            case 0: {
                DayCardRowHolder readingHolder = (DayCardRowHolder) holder;
                ImageView topDivider = readingHolder.topDivider;
                if (position == 0) {
                    TarotApp.currentTheme.tintDivider(topDivider);
                    topDivider.setVisibility(View.VISIBLE);
                } else {
                    topDivider.setVisibility(View.GONE);
                }

                if (this.cursor.moveToPosition(position)) {
                    Reading reading = this.cursor.getReading(true);
                    readingHolder.item = reading;
                    // Only the first card is shown; a card named "The Star" would appear as "THE
                    // STAR".
                    ReadingCard firstCard = reading.getFirstPosition();
                    String cardName = firstCard.card.name.toUpperCase();
                    TextView titleView = readingHolder.titleView;
                    titleView.setText(cardName);
                    TarotApp.currentTheme.styleHeading(titleView);
                    String date = reading.getDateString();
                    TextView dateView = readingHolder.dateView;
                    dateView.setText(date);
                    TarotApp.currentTheme.styleSubtitle(dateView);
                    boolean reversed = firstCard.reversed;
                    ImageView imageView = readingHolder.imageView;
                    // Both branches load the card's drawable with a center crop and corners
                    // rounded by 10 pixels; the reversed branch also chains FlipTransform.
                    if (reversed) {
                        RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
                                .load(firstCard.card.getDrawableId(((CardListFragment) host).getResources()));
                        RequestOptions options = new RequestOptions();
                        // reversed cards are additionally flipped
                        request.apply(options.transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)))).transform(new FlipTransform()).into(imageView);
                    } else {
                        RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
                                .load(firstCard.card.getDrawableId(((CardListFragment) host).getResources()));
                        RequestOptions options = new RequestOptions();
                        request.apply(options.transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(10)))).into(imageView);
                    }

                    View itemView = readingHolder.itemView;
                    itemView.setTag(readingHolder);
                    imageView.setTag(readingHolder);
                    titleView.setTag(readingHolder);
                    dateView.setTag(readingHolder);
                    // Every row shares the same two listener objects, which were created once in
                    // the constructor for this mode.
                    itemView.setOnClickListener(itemClickListener);
                    itemView.setOnLongClickListener(itemLongClickListener);
                }
            }
        }

    }
}
