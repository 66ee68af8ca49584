/*
 * Drives three unrelated RecyclerView lists from one adapter, with the mode fixed by whichever
 * constructor ran: mode 0 lays a card's association sections out on a column grid, mode 1 shows a
 * card grid with an optional header or arcana section rows, and mode 2 lists spreads with lock
 * markers. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder each switch on
 * mode and cast host to the fragment type that constructor took, so mode and host must always
 * agree. The untyped data field is cast back to its per-mode type during counting and binding.
 */
package app.reading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zalverel.tarotcore.fragment.CardGridListFragment;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.List;

import app.billing.AppUtils;
import app.cardview.AssociationItemView;
import app.cardview.AssociationTypeView;
import app.handlers.ClickDispatcher;
import app.style.Arcana;
import app.style.Association;
import app.style.Reading;
import app.style.Spread;
import app.style.AssociationType;
import app.style.TarotCard;
import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;
import ui.touch.ScaleTouchListener;
import ui.touch.TextColorTouchListener;

/**
 * One adapter with three behaviours, fixed by the constructor. data holds the per-mode object: the
 * position list (0), a shared ButtonTouchListener (1), or a ClickDispatcher (2).
 */
public final class SpreadCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    // 0: card associations, 1: card grid, 2: spread list
    public final int mode;
    public final TarotFragment host;
    public Object data;

    /**
     * Lays sections out on a grid of fragment.spanCount columns. When a section does not fit the
     * current row, a filler with no type takes the leftover columns and the section starts a new
     * row.
     */
    public SpreadCardAdapter(CardAssociationFragment fragment)
    {
        mode = 0;
        host = fragment;
        TarotCard association = fragment.association;
        List<SectionCell> sections = new ArrayList<>();

        // Iterates over a copy of the key set, so section order follows the map's own iteration
        // order.
        for (Object key : new ArrayList<>(association.associationsByType.keySet()))
        {
            AssociationType type = (AssociationType) key;
            int count = ((List) association.associationsByType.get(type)).size();

            // span holds the columns a section spans, capped at 3. A section with 5 cards
            // spans 3.
            sections.add(new SectionCell(type, count > 3 ? 3 : count));
        }

        List<SectionCell> cells = new ArrayList<>();

        int rowRemainder = 0;

        for (int i = 0; i < sections.size(); ++i)
        {
            SectionCell cell = sections.get(i);


            // colsRemaining is how far into the row this section would reach. With spanCount 3 and
            // sections spanning 2, 2 and 1: the first reaches 2 and fits, leaving rowRemainder 2.
            // The second would reach 4, so a filler spanning 1 closes the row and the section
            // restarts the count at 2. The third reaches 3, fits, and resets the count. The cells
            // are then 2, filler 1, 2, 1, followed by the closing cell.
            int colsRemaining = rowRemainder + cell.span;

            if (colsRemaining <= fragment.spanCount)
            {
                cells.add(cell);
            }
            else
            {
                cells.add(new SectionCell(null, fragment.spanCount - rowRemainder));
                cells.add(cell);
                colsRemaining = cell.span;
            }

            // A row that is exactly full resets the count, so the next section starts a fresh row.
            if (colsRemaining == fragment.spanCount)
                rowRemainder = 0;
            else
                rowRemainder = colsRemaining;
        }

        // Closes a trailing partial row with a filler up to 3 columns; a rowRemainder of 1 adds a
        // filler spanning 2.
        if (rowRemainder > 0 && rowRemainder < 3)
            cells.add(new SectionCell(null, 3 - rowRemainder));

        // The list always ends with a no-argument SectionCell, even when there are no sections.
        cells.add(new SectionCell());

        data = cells;
    }

    /**
     * All card images share the one ButtonTouchListener kept in data.
     */
    public SpreadCardAdapter(CardGridListFragment fragment)
    {
        mode = 1;
        host = fragment;
        data = new ButtonTouchListener(fragment.onItemClickListener, 2);
    }

    @Override
    public final int getItemCount()
    {
        switch (mode)
        {
            case 0:
                // Fillers and the closing cell count as rows too, so the count is the length of
                // the cell list, not the number of sections.
                return ((List) data).size();
            case 1:
            {
                CardGridListFragment fragment = (CardGridListFragment) host;
                int size = fragment.items.size();
                // An association adds one header row. Otherwise an unshuffled list adds 5 section
                // rows, so 10 cards give 15 rows.
                if (fragment.assoc != null)
                    size++;
                else if (!fragment.shuffle)
                    size += 5;
                return size;
            }
            default:
                // One row for each spread in the fragment's items.
                return ((RecyclerFragment) host).items.size();
        }
    }

    /**
     * View types must match the cases in onCreateViewHolder(): 0 is the association row, 1 is a section, 2 is a
     * grid card. Modes 0 and 2 always use type 0.
     */
    @Override
    public final int getItemViewType(int position)
    {
        switch (mode)
        {
            case 1:
            {
                CardGridListFragment fragment = (CardGridListFragment) host;
                if (!fragment.shuffle)
                {
                    // With an association present, no position is reported as a section, even in an
                    // unshuffled list.
                    if (fragment.assoc != null)
                    {
                        // Only position 0 is the header; every later position falls through to a
                        // card.
                        if (position == 0)
                            return 0;
                    }
                    else if (Arcana.fromStartIndex(position) != null)
                    {
                        return 1;
                    }
                }
                // Shuffled lists have neither header nor sections, so every position is a card.
                return 2;
            }
            default:
                return 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        switch (mode)
        {
            case 0:
                // In this mode onCreateViewHolder makes only AssociationViewHolder, so this check
                // always passes.
                if (viewHolder instanceof AssociationViewHolder)
                {
                    AssociationViewHolder holder = (AssociationViewHolder) viewHolder;
                    SectionCell cell = ((List<SectionCell>) data).get(position);

                    // A filler empties whatever an earlier bind left in a recycled holder and
                    // hides the title and divider.
                    if (cell.type == null)
                    {
                        holder.associationView.layoutContainer.removeAllViews();
                        holder.associationView.typeButton.setVisibility(View.GONE);
                        holder.associationView.divider.setVisibility(View.GONE);
                    }
                    else
                    {
                        CardAssociationFragment fragment = (CardAssociationFragment) host;

                        // Item touches go to the fragment's associationListener. Title taps go to
                        // its typeListener, which the TextColorTouchListener below wraps.
                        holder.associationView.onItemTouch = fragment.associationListener;
                        holder.associationView.onItemSelect = fragment.typeListener;

                        TarotCard association = fragment.association;

                        Context context = holder.associationView.getContext();

                        TextView typeButton = holder.associationView.typeButton;

                        ViewGroup layoutContainer = holder.associationView.layoutContainer;

                        if (cell.type == null)
                        {
                            if (cell.span == 0)
                            {
                                AssociationItemView itemView = new AssociationItemView(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(holder.associationView.getResources(), 20));
                                layoutContainer.addView(itemView, params);
                                typeButton.setVisibility(View.GONE);
                            }
                            else
                            {
                                AssociationItemView itemView = new AssociationItemView(context);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.associationView.width * cell.span, holder.associationView.height);
                                layoutContainer.addView(itemView, params);
                                typeButton.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            holder.associationView.associations = (List) association.associationsByType.get(cell.type);
                            // itemSize is the number of associations per row, taken from the
                            // grid's spanCount.
                            holder.associationView.itemSize = fragment.spanCount;

                            // The cell is as tall as the column width plus 50 dp, converted to
                            // pixels.
                            holder.associationView.height = holder.associationView.width + ScreenUtils.dpToPx(holder.associationView.getResources(), 50);

                            // A holder that showed a filler before comes with both hidden.
                            typeButton.setVisibility(View.VISIBLE);
                            holder.associationView.divider.setVisibility(View.VISIBLE);
                            typeButton.setText(cell.type.title.toUpperCase());
                            typeButton.setOnTouchListener(new TextColorTouchListener(holder.associationView.onItemSelect));
                            // The section type is stored as the button's tag, where the selection
                            // listener can read it.
                            typeButton.setTag(cell.type);

                            // Rebuilding from empty keeps a recycled holder from showing another
                            // section's items.
                            holder.associationView.itemViews.clear();
                            layoutContainer.removeAllViews();

                            if (holder.associationView.associations != null)
                            {
                                // A single association takes the column width minus padding and
                                // bypasses createRow.
                                if (holder.associationView.associations.size() == 1)
                                {
                                    AssociationItemView itemView = new AssociationItemView(holder.associationView, context, (Association) holder.associationView.associations.get(0));
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(holder.associationView.width - holder.associationView.padding, holder.associationView.height);
                                    holder.associationView.itemViews.add(itemView);
                                    layoutContainer.addView(itemView, params);
                                }
                                else
                                {
                                    int itemSize = holder.associationView.itemSize;
                                    // Up to itemSize associations fit in a single createRow row.
                                    if (holder.associationView.associations.size() <= itemSize)
                                    {
                                        layoutContainer.addView(holder.associationView.createRow(context, holder.associationView.associations), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    }
                                    else
                                    {
                                        // Split the associations into rows of itemSize
                                        List associations = holder.associationView.associations;
                                        LinearLayout table = new LinearLayout(context);
                                        table.setOrientation(LinearLayout.VERTICAL);
                                        table.setPadding(0, 0, 0, holder.associationView.padding);
                                        int count = associations.size();
                                        // rowCount rounds up: 7 associations with itemSize 3 give
                                        // 3 rows holding 3, 3 and 1. The inner loop stops early
                                        // once index reaches count.
                                        int rowCount = (int) Math.ceil((double) count / itemSize);
                                        int index = 0;
                                        for (int row = 0; row < rowCount; row++)
                                        {
                                            ArrayList rowItems = new ArrayList<>();
                                            for (int col = 0; col < itemSize && index < count; col++, index++)
                                                rowItems.add((Association) associations.get(index));
                                            table.addView(holder.associationView.createRow(context, rowItems), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                        }
                                        layoutContainer.addView(table, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    }
                                }
                            }
                        }

                        View view = holder.itemView;
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

                        // Forcing WRAP_CONTENT lets a recycled row resize to its new content. A
                        // view without params gets full-width ones.
                        if (layoutParams == null)
                            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        else
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        view.setLayoutParams(layoutParams);
                    }
                }
                return;
            case 1:
                if (viewHolder instanceof AssociationHeaderHolder)
                {
                    AssociationHeaderHolder rowHolder = (AssociationHeaderHolder) viewHolder;
                    CardGridListFragment fragment = (CardGridListFragment) host;
                    // The header is bound only when an association is set; otherwise the holder
                    // keeps its previous content.
                    if (fragment.assoc != null)
                        CardGridListFragment.bindAssociationHolder(fragment, rowHolder);
                }
                else if (viewHolder instanceof CardHolder)
                {
                    CardHolder sectionHolder = (CardHolder) viewHolder;
                    // Uses the same position lookup that getItemViewType used to choose this
                    // holder.
                    Arcana arcana = Arcana.fromStartIndex(position);
                    if (arcana != null)
                        CardGridListFragment.bindCardHolder((CardGridListFragment) host, sectionHolder, arcana);
                }
                else if (viewHolder instanceof ImageViewHolder)
                {
                    ImageViewHolder cardHolder = (ImageViewHolder) viewHolder;
                    CardGridListFragment fragment = (CardGridListFragment) host;
                    // Map the adapter position to an index in the card list
                    if (fragment.assoc != null)
                        position--;
                    else if (!fragment.shuffle)
                        position = Arcana.toSuitIndex(position);
                    // With an association set, adapter position 1 reads card 0. In a shuffled list
                    // the position is used as it is.
                    TarotCard card = (TarotCard) fragment.items.get(position);
                    ImageView image = cardHolder.image;
                    // While a card is being picked for the current reading, cards already in that
                    // reading are hidden, and the bind returns before loading an image or
                    // attaching the touch listener.
                    if (fragment.selectCard)
                    {
                        Reading currentReading = AppUtils.currentReading;
                        if (currentReading != null && currentReading.containsCard(card))
                        {
                            image.setImageBitmap(null);
                            image.setVisibility(View.GONE);
                            return;
                        }
                    }
                    int imageResource = card.getDrawableId(fragment.getResources());
                    // Sizes the image to the fragment's column cell before loading, so every grid
                    // card is the same size.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                    layoutParams.width = fragment.columnWidth;
                    layoutParams.height = fragment.columnHeight;
                    image.setLayoutParams(layoutParams);
                    image.requestLayout();
                    Glide.with(image.getContext()).load(imageResource)
                            .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(10)))).into(image);
                    // Made visible again because a recycled holder may have been hidden by the
                    // selectCard branch.
                    image.setVisibility(View.VISIBLE);
                    // The card is stored as the tag for the shared touch listener to read. The
                    // transition name matches the front view that ReadingFragment names after the
                    // same card.
                    image.setTag(card);
                    image.setTransitionName(card.name);
                    image.setOnTouchListener((ButtonTouchListener) data);
                }
                return;
            default:
            {
                // Mode 2 creates only LockedItemViewHolder, so this cast holds.
                LockedItemViewHolder rowHolder = (LockedItemViewHolder) viewHolder;
                ImageView topDivider = rowHolder.topDivider;
                // Only the first row shows a top divider, styled by the current theme. Later rows
                // hide it, which also resets recycled holders.
                if (position == 0)
                {
                    TarotApp.currentTheme.styleDividerLine(topDivider);
                    topDivider.setVisibility(View.VISIBLE);
                }
                else
                {
                    topDivider.setVisibility(View.GONE);
                }
                RecyclerFragment fragment = (RecyclerFragment) host;
                Spread spread = (Spread) fragment.items.get(position);
                String name = spread.name.toUpperCase();
                TextView nameView = rowHolder.text;
                nameView.setText(name);
                TarotApp.currentTheme.styleHeading(nameView);
                ImageView image = rowHolder.image;
                // The spread's picture is rendered into a bitmap on every bind and then handed to
                // Glide.
                Glide.with(image.getContext()).load(spread.renderToBitmap(fragment.requireContext())).into(image);
                View row = rowHolder.itemView;
                // The spread is stored as the tag on the row, the image and the name, so it can be
                // read from any of the three views.
                row.setTag(spread);
                image.setTag(spread);
                nameView.setTag(spread);
                // data holds the ClickDispatcher built by the mode 2 constructor, and this cast
                // requires that class to be a View.OnClickListener.
                ScaleTouchListener touchListener = new ScaleTouchListener(image, nameView, (View.OnClickListener) data);
                touchListener.animateTextViews = true;
                row.setOnTouchListener(touchListener);
                // The lock shows only when the spread is locked, the purchase is not acknowledged
                // and autoDayCardEnabled is off. If any one of these fails, the lock is hidden and
                // the image is fully opaque.
                boolean fullVersion = AppUtils.purchaseAcknowledged;
                ImageView lockView = rowHolder.lockIcon;
                // Premium spreads are dimmed and marked until unlocked
                if (!fullVersion && !AppUtils.autoDayCardEnabled && spread.locked)
                {
                    lockView.setVisibility(View.VISIBLE);
                    image.setAlpha(0.8F);
                }
                else
                {
                    lockView.setVisibility(View.GONE);
                    image.setAlpha(1.0F);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (mode)
        {
            case 0:
            {
                // Mode 0 ignores viewType. Each holder gets the fragment's column width and
                // spacing, which the bind step uses for item sizes and padding.
                CardAssociationFragment fragment = (CardAssociationFragment) host;
                AssociationTypeView associationView = new AssociationTypeView(fragment.requireContext());
                associationView.width = fragment.columnWidth;
                associationView.padding = fragment.spacingPx;
                return new AssociationViewHolder(associationView);
            }
            case 1:
            {
                RecyclerView.ViewHolder holder;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType == 0)
                {
                    View view = inflater.inflate(R.layout.item_association, parent, false);
                    holder = new AssociationHeaderHolder(view);
                }
                else if (viewType == 1)
                {
                    View view = inflater.inflate(R.layout.item_section, parent, false);
                    holder = new CardHolder(view);
                }
                else
                {
                    View view = inflater.inflate(R.layout.item_grid_card, parent, false);
                    holder = new ImageViewHolder(view);
                }
                return holder;
            }
            default:
            {
                // Mode 2 always inflates a spread row, whatever the viewType.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spread_row, parent, false);
                return new LockedItemViewHolder(view);
            }
        }
    }

    public SpreadCardAdapter(RecyclerFragment fragment)
    {
        mode = 2;
        host = fragment;

        // A single dispatcher built around this adapter serves as the click target for every
        // spread row's ScaleTouchListener.
        data = new ClickDispatcher(10, this);
    }



}
