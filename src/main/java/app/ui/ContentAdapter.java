/*
 * Drives a RecyclerView for five kinds of screen from one class, chosen by the mode given at
 * construction together with the screen object that owns the rows. Each adapter callback switches
 * on mode, casts data to that screen's type, and reads its rows from it or from global state such
 * as TarotApp.repository and MoreMenuItem.getVisibleItems(). getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree per mode: the count sets the valid positions,
 * the view type picks the holder class, and binding casts the holder back to that class. Theme
 * colours and text styles are read from TarotApp.currentTheme at bind time.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUtils;
import app.cardview.FlipTransform;
import app.reading.BaseListFragment;
import app.reading.ButtonViewHolder;
import app.reading.CardGridFragment;
import app.reading.CardHolder;
import app.reading.CardViewHolder;
import app.reading.AssociationHeaderHolder;
import app.reading.ImageLayoutViewHolder;
import app.reading.Item;
import app.reading.KeywordsViewHolder;
import app.reading.NoteHolder;
import app.reading.PlainTextHolder;
import app.reading.SpacerHolder;
import app.reading.SwitchHolder;
import app.reading.TextFieldViewHolder;
import app.reading.TextViewHolder;
import app.reading.TitleViewHolder;
import app.style.Arcana;
import app.style.CardTextKind;
import app.style.Label;
import app.style.ReadingCard;
import app.style.SpreadPosition;
import app.style.TarotCard;
import app.style.ThemeStyler;
import app.util.ScreenUtils;
import tarot.TarotApp;
import ui.touch.ButtonTouchListener;
import ui.touch.ScaleTouchListener;
import ui.touch.TextColorTouchListener;

import com.zalverel.tarotcore.activity.InfoActivity;
import com.zalverel.tarotcore.activity.LearningActivity;
import com.zalverel.tarotcore.fragment.CardGridListFragment;
import com.bumptech.glide.Glide;
import com.hemisphere3.tarot.R;

import mapping.ViewTypeMapper;

/**
 * One adapter whose rows depend on mode: 0 is the menu of an InfoActivity, 1 the labels of a
 * LearningActivity, 2 the card grid of a CardGridListFragment, 3 the items of a BaseListFragment,
 * and any other value (4 too) the cards of a CardGridFragment's reading. data must match that type
 * or the casts throw ClassCastException.
 */
public final class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int mode;
    /**
     * Cast to the mode's screen type on every call rather than held as a typed field; both fields
     * are final, so the pairing fixed in the constructor holds for the adapter's lifetime.
     */
    public final Object data;

    public ContentAdapter(int mode, Object data) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final int getItemViewType(int position) {
        // Outside modes 2 and 3 the returned value does not change which holder is built, because
        // onCreateViewHolder switches on mode alone for those modes.
        switch (mode) {
            case 3:
                BaseListFragment fragment = (BaseListFragment) data;
                // The Item's own viewType is passed through unchanged and onCreateViewHolder maps
                // it to a layout kind, so every Item.viewType must map to a kind from 0 to 8 or
                // holder creation throws.
                return ((Item) fragment.getItems().get(position)).viewType;
            case 2:
                CardGridListFragment listFragment = (CardGridListFragment) data;
                // In shuffle mode every row is a card. With an association, only position 0 is the
                // header. Otherwise positions that Arcana.fromStartIndex maps to non-null are
                // section rows and the rest are cards.
                if (listFragment.shuffle) return 2;
                if (listFragment.assoc != null) {
                    if (position == 0) return 0;
                } else if (Arcana.fromStartIndex(position) != null) {
                    return 1;
                }
                // Reached for every association row after the header and for sectioned positions
                // with no Arcana start.
                return 2;
            case 4:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                // Modes 0 and 1 share the item_menu layout but wrap it in different holders; each
                // holder class must match the cast that onBindViewHolder makes for the same mode.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
                return new MenuHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
                return new ChapterHolder(view);
            case 3:
                // The int received is the item's view type, which ViewTypeMapper turns into the
                // layout kind.
                switch (ViewTypeMapper.getLayoutKind(viewType)) {
                    case 0:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                        return new TitleViewHolder(view);
                    case 1:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
                        return new TextViewHolder(view);
                    case 2:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
                        // These three holders take the BaseListFragment in their constructor; the
                        // other kinds need only the inflated view.
                        return new ImageLayoutViewHolder((BaseListFragment) data, view);
                    case 3:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spacer, parent, false);
                        return new SpacerHolder(view);
                    case 4:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button, parent, false);
                        return new ButtonViewHolder(view);
                    case 5:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_text, parent, false);
                        return new TextFieldViewHolder((BaseListFragment) data, view);
                    case 6:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch, parent, false);
                        return new SwitchHolder(view);
                    case 7:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                        return new NoteHolder((BaseListFragment) data, view);
                    case 8:
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
                        return new PlainTextHolder(view);
                    default:
                        // Any layout kind outside 0 to 8 fails here, at creation, rather than
                        // later at bind time.
                        throw new IllegalArgumentException("Invalid view type");
                }
            case 2:
                // The values match getItemViewType for mode 2: 0 is the association header, 1 a
                // section row, anything else a card row; the instanceof chain in onBindViewHolder
                // relies on these holder classes.
                if (viewType == 0) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_association, parent, false);
                    return new AssociationHeaderHolder(view);
                } else if (viewType == 1) {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
                    return new CardHolder(view);
                } else {
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_row, parent, false);
                    return new KeywordsViewHolder(view);
                }
            default:
                // Mode 4 and any unlisted mode build reading-card rows whatever the viewType is.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_row, parent, false);
                return new CardViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                MenuHolder menuHolder = (MenuHolder) holder;

                // Indexes a freshly built array on each call; it lines up with getItemCount only
                // while AppUtils.purchaseAcknowledged keeps the value it had when the count was
                // taken, since the two branches order the items differently.
                MoreMenuItem menuItem = MoreMenuItem.getVisibleItems()[position];
                final InfoActivity activity = (InfoActivity) data;

                // 3 dp converted to pixels for this screen, used as the height of the top divider
                // and of a flagged item's divider.
                int strokeSpacing = ScreenUtils.dpToPx(activity.getResources(), 3);

                // Only the first row shows a top divider; other rows set it to GONE because a
                // recycled holder may have been row 0 before.
                if (position == 0) {
                    menuHolder.topDivider.setBackgroundColor(TarotApp.currentTheme.dividerColor);
                    menuHolder.topDivider.getLayoutParams().height = strokeSpacing;
                    menuHolder.topDivider.setVisibility(View.VISIBLE);
                } else {
                    menuHolder.topDivider.setVisibility(View.GONE);
                }

                // Flagged items get a divider 3 dp high in the theme's divider colour; the others
                // are tinted by the theme instead.
                if (menuItem.flagged) {
                    menuHolder.divider.setBackgroundColor(TarotApp.currentTheme.dividerColor);
                    menuHolder.divider.getLayoutParams().height = strokeSpacing;
                } else {
                    TarotApp.currentTheme.tintDivider(menuHolder.divider);
                }

                menuHolder.textView.setText(menuItem.titleRes);
                TarotApp.currentTheme.styleSubtitle(menuHolder.textView);
                menuHolder.textView.setTag(menuItem);

                menuHolder.textView.setOnTouchListener(
                        new TextColorTouchListener(activity, menuHolder.textView, menuHolder.rootView));
                menuHolder.rootView.setTag(menuItem);

                break;
            case 1:
                ChapterHolder chapterHolder = (ChapterHolder) holder;
                // Position indexes TarotApp.repository.labels directly, matching the labels.size()
                // that getItemCount reports for mode 1.
                Label chapter = (Label) TarotApp.repository.labels.get(position);
                chapterHolder.titleView.setText(chapter.title);
                TarotApp.currentTheme.styleSubtitle(chapterHolder.titleView);
                chapterHolder.titleView.setTag(chapter);
                chapterHolder.itemView.setTag(chapter);

                final LearningActivity learningActivity = (LearningActivity) data;
                new TextColorTouchListener(learningActivity, chapterHolder.titleView, chapterHolder.itemView);
                break;
            case 3:
                BaseListFragment fragment = (BaseListFragment) data;
                // The Item binds its own content into the holder that onCreateViewHolder built for
                // its viewType, so the holder class and the Item must agree.
                Item item = (Item) fragment.getItems().get(position);
                item.bindViewHolder(holder);  // Binding ViewHolder to Item data

                View.OnClickListener clickListener = fragment.clickListener;
                // When the fragment has no click listener nothing is set, and a recycled holder
                // keeps whatever listener it had before.
                if (clickListener != null) {
                    holder.itemView.setOnClickListener(clickListener);
                }
                break;
            case 2:
                // Dispatch here is on the holder's class, not on the view type, so it follows the
                // three holder classes created for mode 2.
                if (holder instanceof AssociationHeaderHolder) {
                    AssociationHeaderHolder headerHolder = (AssociationHeaderHolder) holder;
                    CardGridListFragment listFragment = (CardGridListFragment) data;
                    // Without an association the header holder is left unbound; getItemViewType
                    // only yields a header when assoc is non-null.
                    if (listFragment.assoc != null)
                        CardGridListFragment.bindAssociationHolder(listFragment, headerHolder);
                } else if (holder instanceof CardHolder) {
                    CardHolder sectionHolder = (CardHolder) holder;
                    // The section is looked up again from the position; a null result leaves the
                    // holder unchanged.
                    Arcana arcana = Arcana.fromStartIndex(position);
                    if (arcana != null) {
                        CardGridListFragment listFragment = (CardGridListFragment) data;
                        CardGridListFragment.bindCardHolder(listFragment, sectionHolder, arcana);
                    }
                } else if (holder instanceof KeywordsViewHolder) {
                    KeywordsViewHolder rowHolder = (KeywordsViewHolder) holder;
                    CardGridListFragment listFragment = (CardGridListFragment) data;
                    int cardIndex;
                    // With an association row 0 is the header, so position 3 shows item 2; in
                    // shuffle mode rows and items line up one to one; otherwise toSuitIndex steps
                    // past the section rows.
                    if (listFragment.assoc != null) cardIndex = --position;
                    else if (listFragment.shuffle) cardIndex = position;
                    else cardIndex = Arcana.toSuitIndex(position);
                    // getItemCount adds five rows beyond items in the sectioned layout.
                    // toSuitIndex must stay within items for every position that fromStartIndex
                    // maps to null.
                    final TarotCard card = (TarotCard) listFragment.items.get(cardIndex);
                    String title = card.name.toUpperCase();
                    rowHolder.text.setText(title);
                    TarotApp.currentTheme.styleSubtitle(rowHolder.text);
                    rowHolder.text.setTextColor(TarotApp.currentTheme.accentColor);
                    String keywords = card.getText(CardTextKind.KEYWORDS);
                    rowHolder.keywordsText.setText(keywords);
                    TarotApp.currentTheme.styleSecondary(rowHolder.keywordsText);
                    ImageView image = rowHolder.image;
                    // The cast requires the image to sit in a RelativeLayout in item_card_row; its
                    // size in pixels comes from the fragment's spacing and spacingHeight.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
                    lp.width = listFragment.spacing;
                    lp.height = listFragment.spacingHeight;
                    image.setLayoutParams(lp);
                    // Glide loads the drawable resource id that the card resolves from the
                    // fragment's resources.
                    Glide.with(image.getContext())
                            .load(card.getDrawableId(listFragment.getResources()))
                            .into(image);

                    // The TarotCard is stored as tag on the row, the image and the title, so the
                    // card can be read back from any of the three views.
                    rowHolder.itemView.setTag(card);
                    image.setTag(card);
                    rowHolder.text.setTag(card);

                    // Set Transition Names
                    image.setTransitionName(card.name);

                    // While choosing a card, cards already in the day card are drawn at half
                    // opacity. They lose any ScaleTouchListener of a recycled row, so they cannot be
                    // picked.
                    if (listFragment.selectCard && AppUtils.currentReading != null && AppUtils.currentReading.containsCard(card)) {
                        image.setAlpha(0.5f);
                        rowHolder.text.setAlpha(0.5f);
                        rowHolder.keywordsText.setAlpha(0.5f);
                        rowHolder.itemView.setOnTouchListener(null);
                        image.setOnTouchListener(null);
                        rowHolder.text.setOnTouchListener(null);
                        rowHolder.keywordsText.setOnTouchListener(null);
                    } else {
                        // A recycled row may have been dimmed, so alpha is reset to 1 on all three
                        // views and a scale listener, carrying the fragment's item click listener,
                        // is attached again.
                        image.setAlpha(1f);
                        rowHolder.text.setAlpha(1f);
                        rowHolder.keywordsText.setAlpha(1f);
                        rowHolder.itemView.setOnTouchListener(new ScaleTouchListener(image, rowHolder.text, rowHolder.keywordsText, listFragment.onItemClickListener));
                    }
                }
                break;
            default:
                CardViewHolder cardHolder = (CardViewHolder) holder;
                CardGridFragment gridFragment = (CardGridFragment) data;
                // Position indexes the reading's cards directly; getItemCount reports the size of
                // the same list.
                ReadingCard readingCard = gridFragment.reading.cards.get(position);
                TarotCard card = readingCard.card;
                SpreadPosition spreadPos = readingCard.position;
                String spreadName = spreadPos.name.toUpperCase();

                cardHolder.positionTitle.setText(spreadName);
                TarotApp.currentTheme.styleSubtitle(cardHolder.positionTitle);
                cardHolder.positionTitle.setTextColor(TarotApp.currentTheme.accentColor);

                String label = spreadPos.label;
                cardHolder.positionDescription.setText(label);
                TarotApp.currentTheme.styleHeader(cardHolder.positionDescription);
                TarotApp.currentTheme.styleDividerLine(cardHolder.divider);


                String cardName = card.name.toUpperCase();
                cardHolder.cardTitle.setText(cardName);
                ThemeStyler theme = TarotApp.currentTheme;
                cardHolder.cardTitle.setTypeface(theme.typeface);
                cardHolder.cardTitle.setTextColor(theme.textColorWhite);
                cardHolder.cardTitle.setTextSize(theme.scaledTextSize(cardHolder.cardTitle.getContext(), theme.textSizeBody));
                cardHolder.cardTitle.setTextColor(TarotApp.currentTheme.accentColor);

                ImageView image = cardHolder.imageView;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
                lp.width = gridFragment.cardWidth;
                lp.height = gridFragment.cardHeight;

                // Card size comes from the fragment; on a small screen both sides shrink to 60
                // percent, and the compound multiply truncates to int, so 333 by 500 becomes 199
                // by 300.
                if (TarotApp.currentTheme.isSmallScreen(gridFragment.getContext())) {
                    lp.width *= 0.6f;
                    lp.height *= 0.6f;
                }

                image.setLayoutParams(lp);

                // A reversed card shows the reversed marker and the reverse keywords and has its
                // image flipped by FlipTransform; upright cards hide the marker, because the
                // holder may be recycled from a reversed card.
                if (readingCard.reversed) {
                    cardHolder.cardReversed.setVisibility(View.VISIBLE);
                    cardHolder.cardKeywords.setText(card.getText(CardTextKind.REVERSE_KEYWORDS));
                    TarotApp.currentTheme.styleSecondary(cardHolder.cardKeywords);

                    Glide.with(image.getContext())
                            .load(card.getDrawableId(gridFragment.getResources()))
                            .transform(new FlipTransform())
                            .into(image);
                } else {
                    cardHolder.cardReversed.setVisibility(View.GONE);
                    cardHolder.cardKeywords.setText(card.getText(CardTextKind.KEYWORDS));
                    TarotApp.currentTheme.styleSecondary(cardHolder.cardKeywords);

                    Glide.with(image.getContext())
                            .load(card.getDrawableId(gridFragment.getResources()))
                            .into(image);
                }
                image.setTag(card);
                image.setOnTouchListener(new ButtonTouchListener(gridFragment.updateHandler, 2));
                cardHolder.itemView.setOnClickListener(gridFragment.clickListener);
                TarotApp.currentTheme.applyRoundedBackground(cardHolder.itemView);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        // Must give exactly the number of positions that onBindViewHolder indexes for the same
        // mode.
        switch (mode) {
            case 0:
                return MoreMenuItem.getVisibleItems().length;
            case 1:
                return TarotApp.repository.labels.size();
            case 3:
                BaseListFragment fragment = (BaseListFragment) data;
                return fragment.getItems().size();
            case 2:
                CardGridListFragment listFragment = (CardGridListFragment) data;
                // Example with 22 items: 23 rows with an association (header first), 22 in shuffle
                // mode without one, and 27 in the sectioned layout.
                int rows = listFragment.items.size();
                if (listFragment.assoc != null) rows += 1;
                else if (!listFragment.shuffle) rows += 5;
                return rows;
            default:
                CardGridFragment gridFragment = (CardGridFragment) data;
                return gridFragment.reading.cards.size();
        }
    }
}
