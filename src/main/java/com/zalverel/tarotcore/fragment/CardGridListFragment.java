/*
 * Shows tarot cards in a RecyclerView as either a grid or a vertical list, and stores that choice
 * in default shared preferences under separate keys when an association header is shown.
 * onCreateView sizes the columns, fills items from the repository, the association or a shuffle,
 * then calls updateLayout, which builds a fresh adapter and offset layout manager each time it
 * runs. onResume and setGridColumns rebuild the layout when the stored choice changes, and
 * scrollToItem maps a card to an adapter position that allows for headers. The nested layout
 * managers pass their offset to the smooth scrollers, and the static bind methods fill header and
 * card rows.
 */
package com.zalverel.tarotcore.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.reading.CardClickListener;
import app.reading.CardHolder;
import app.reading.CardSpanSizeLookup;
import app.reading.AssociationHeaderHolder;
import app.reading.SpreadCardAdapter;
import app.reading.TarotFragment;

import app.style.Arcana;
import app.style.Association;
import app.style.Spread;
import app.style.AssociationType;
import app.style.TarotCard;

import tarot.TarotApp;

import ui.touch.ScaleTouchListener;

import app.ui.ContentAdapter;

import app.util.ImageUtils;
import app.util.ScreenUtils;

public class CardGridListFragment extends TarotFragment {

    public RecyclerView recyclerView;
    public SpreadCardAdapter gridAdapter;
    public ContentAdapter listAdapter;
    /**
     * showGrid matches the stored preference once updateLayout has run; restoreState can set it
     * earlier from the saved bundle.
     */
    public boolean showGrid = true;
    public boolean selectCard = false;
    /**
     * Rewritten by updateLayout: 0 when there are more than 4 columns, 10 otherwise.
     */
    public int spanCount = 10;
    /**
     * Pixel sizes set by updateColumnSize; each height keeps the card image's width-to-height
     * ratio.
     */
    public int columnWidth, columnHeight, spacing, spacingHeight;
    /**
     * Raw list of the cards on show, replaced by updateItemList.
     */
    public ArrayList items;

    /**
     * A non-null assoc switches to the header layout: other preference keys, a header at position
     * 0 and span lookup mode 0.
     */
    public Association assoc = null;
    /**
     * Within this class, spread is only saved and restored, and it keeps updateItemList from
     * loading the full card list.
     */
    public Spread spread = null;

    /**
     * Makes updateItemList draw a shuffled list and also store it in AppUtils.cardList;
     * scrollToItem then skips the suit header shift.
     */
    public boolean shuffle = false;


    /**
     * The stored grid or list choice: showGridEncyclopedia with an association header, else
     * showGrid. Grid by default.
     */
    public static boolean isGridShown(Context context, boolean showHeader) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(showHeader ? "showGridEncyclopedia" : "showGrid", true);
    }

    /**
     * The stored column count: gridColumnsEncyclopedia with an association header, else
     * gridColumns. 4 by default.
     */
    public static int getGridColumns(Context context, boolean showHeader) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(showHeader ? "gridColumnsEncyclopedia" : "gridColumns", 4);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false);

        recyclerView = rootView.findViewById(com.hemisphere3.tarot.R.id.recycler_view);

        // empty space at the bottom of the list
        recyclerView.setPadding(0,0,0, ScreenUtils.getNavigationBarHeight(getContext()));


        // adjust column size for more space when there are different header types
        boolean showHeader = assoc != null;

        // Sizes and items are set before updateLayout builds the adapters from this fragment.
        updateColumnSize(getGridColumns(getContext(), showHeader));
        updateItemList();
        // Uses showGrid as it stands, possibly restored from the bundle; animate false skips the
        // header scroll.
        updateLayout(showGrid, false);

        // The updateItemList call above already ran with shuffle set, drawing a shuffled list into
        // AppUtils.cardList. The flag is then cleared, the list is rebuilt, and only the current
        // mode's adapter is notified, since the other one may still be null.
        if(shuffle){
            shuffle = !shuffle;
            updateItemList();
            if (showGrid) {
                gridAdapter.notifyDataSetChanged();
            }else{
                listAdapter.notifyDataSetChanged();
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean showHeader = assoc != null;

        // The stored choice may have changed while this fragment was paused; a mismatch rebuilds
        // with animate true, which scrolls past an association header.
        boolean wantedGrid = isGridShown(getContext(), showHeader);

        if(showGrid != wantedGrid)
            updateLayout(wantedGrid, true);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones restoreState reads.
        outState.putBoolean("shuffle", shuffle);
        outState.putBoolean("show_grid", showGrid);
        outState.putBoolean("select_card", selectCard);


        // An association is saved as its type id plus its own id, because restoreState finds it by
        // scanning that type's associations.
        if(assoc != null) {
            outState.putInt("association_type_id", assoc.associationType.id);
            outState.putInt("association_id", assoc.id);
        }

        if(spread  != null){
            outState.putInt("spread_id", spread.id);
        }

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Missing keys fall back to the field defaults: no shuffle, grid, no card selection.
        shuffle = savedInstanceState.getBoolean("shuffle", false);
        showGrid = savedInstanceState.getBoolean("show_grid", true);
        selectCard = savedInstanceState.getBoolean("select_card", false);

        int associationTypeId = savedInstanceState.getInt("association_type_id", -1);
        // -1 marks an absent id, so only non-negative ids are looked up.
        if(associationTypeId >= 0){

            int associationId = savedInstanceState.getInt("association_id", -1);

            if(associationId >= 0){

                AssociationType associationType = TarotApp.repository.getAssociationType(associationTypeId);

                if(associationType != null){

                    Association association = null;

                    if(associationType.associations != null) {
                        for(Association loopAssociation : (ArrayList<Association>) associationType.associations){
                            if(loopAssociation.id == associationId){
                                association = loopAssociation;
                                break;
                            }
                        }
                    }

                    // If the type exists but none of its associations has the saved id, assoc
                    // becomes null; if the type is missing, assoc keeps its value.
                    assoc = association;

                }

            }

        }

        int spreadId = savedInstanceState.getInt("spread_id", -1);
        if(spreadId >= 0){

            spread = TarotApp.repository.getSpread(spreadId);

        }

    }


    /**
     * Example: if getColumnWidth gives 240 and the card file is 300 by 500, columnHeight is
     * (240/300)*500 = 400. The float cast matters, since integer 240/300 would be 0.
     */
    public void updateColumnSize(int columns){

        int cardWidth = getResources().getInteger(com.hemisphere3.tarot.R.integer.card_file_width);
        int cardHeight = getResources().getInteger(com.hemisphere3.tarot.R.integer.card_file_height);

        this.columnWidth = ImageUtils.getColumnWidth(getActivity(), columns, 2);
        this.columnHeight = (int)(((float)columnWidth / cardWidth) * cardHeight);

        // Spacing is always sized as for 4 columns, whatever count is passed in.
        this.spacing = ImageUtils.getColumnWidth(getActivity(), 4, 2);
        this.spacingHeight = (int)(((float)spacing / cardWidth) * cardHeight);
    }


    public void updateItemList(){

        if(shuffle){
            items = AppUtils.cardList = TarotApp.repository.shuffleAvailableCards(null);
        }else {
            // With a spread but no association and no shuffle, items is left unchanged.
            if (assoc == null) {
                if (spread == null) {
                    items = TarotApp.repository.cards;
                }
            } else {
                items = assoc.cards;
            }
        }
    }


    /**
     * Converts a card to an adapter position. A header shifts every position by one. Unshuffled
     * lists without an association include a header before each section, so the index moves on by
     * the headers up to the card's own. A card that is not found gives -1, which becomes 0 when
     * there is a header.
     */
    public void scrollToItem(TarotCard card, boolean smooth){
        // Example, unshuffled and with no association: a card at index 14 in the section with
        // sectionId 1 scrolls to 14 + 1 + 1 = 16.
        int scrollPosition = items.indexOf(card);

        if(assoc != null) {
            scrollPosition++;// One extra for the header

        }else if(!shuffle) {

            // suit headers
            scrollPosition += card.section.sectionId + 1;
        }

        if(showGrid) {

            // The cast holds because updateLayout installs this manager type whenever showGrid is
            // true, so showGrid must only change through updateLayout.
            OffsetGridLayoutManager offsetGridLayoutManager = (OffsetGridLayoutManager) recyclerView.getLayoutManager();

            if(smooth){
                // When smooth is set, the item is placed directly 50 px from the top. Otherwise
                // it is scrolled to smoothly.
                offsetGridLayoutManager.scrollToPositionWithOffset(scrollPosition, 50);
            }else{
                // Goes through the overridden smoothScrollToPosition, whose scroller adds this
                // manager's offset to the scroll distance.
                offsetGridLayoutManager.smoothScrollToPosition(recyclerView, null, scrollPosition);
            }

        }else {

            OffsetLinearLayoutManager offsetLinearLayoutManager = (OffsetLinearLayoutManager) recyclerView.getLayoutManager();

            if(smooth){
                offsetLinearLayoutManager.scrollToPositionWithOffset(scrollPosition, 50);
            }else {
                offsetLinearLayoutManager.smoothScrollToPosition(recyclerView, null, scrollPosition);
            }

        }

    }


    /**
     * The preference is written before updateLayout reads the count back; apply updates the
     * in-memory value at once, so that read sees the new count. In list mode only the sizes
     * change.
     */
    public void setGridColumns(int columns){

        boolean showHeader = assoc != null;

        SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());

        SharedPreferences.Editor prefEditor = defaultSharedPref.edit();

        // encyclopedia gets a different preference
        prefEditor.putInt(showHeader ? "gridColumnsEncyclopedia" : "gridColumns", columns);

        prefEditor.apply();

        updateColumnSize(columns);
        if(showGrid) {
            updateLayout(true, true);
        }
    }


    public void updateLayout(boolean showGridNew, boolean animate){

        showGrid = showGridNew;

        int columns;
        // Position 1 is the first row after the header at position 0.
        int scrollPosition = 1;
        boolean showHeader = assoc != null;


        SharedPreferences defaultSharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        SharedPreferences.Editor prefEditor = defaultSharedPref.edit();
            // Every call persists the mode, so onResume compares against the layout built last.
            prefEditor.putBoolean(showHeader ? "showGridEncyclopedia" : "showGrid", showGrid);
        prefEditor.apply();

        if(showGrid){
            // Grid layouts get a new adapter and layout manager each time
            gridAdapter = new SpreadCardAdapter(this);
            recyclerView.setAdapter(gridAdapter);

            // Number of columns
            columns = getGridColumns(getContext(), showHeader);

            spanCount = columns > 4 ? 0 : 10;

            Context context = getContext();
            assert context != null;
            // Zero offset, so grid smooth scrolls stop where the base scroller puts them.
            int scrollOffset = ScreenUtils.dpToPx(getResources(), 0);

            // Layout Managers:
            OffsetGridLayoutManager gridLayoutManager = new OffsetGridLayoutManager(context, columns, scrollOffset);

            if (assoc != null) // Encyclopedia with Category Headers
                gridLayoutManager.setSpanSizeLookup(new CardSpanSizeLookup(this, columns, 0));
            else
                // Basic or Pick-a-Card mode
                gridLayoutManager.setSpanSizeLookup(new CardSpanSizeLookup(this, columns, 1));

            recyclerView.setLayoutManager(gridLayoutManager);

        }else {

            listAdapter = new ContentAdapter(2, this);
            recyclerView.setAdapter(listAdapter);

            Context context = getContext();
            assert context != null;
            // -200 dp in pixels; the list smooth scroller adds this negative value to its
            // distance.
            int scrollOffset = ScreenUtils.dpToPx(getResources(), -200);

            recyclerView.setLayoutManager(new OffsetLinearLayoutManager(context, scrollOffset));
        }


        // Scroll past the header when switching layouts
        if(assoc != null && animate) {

            if (showGrid) {

                OffsetGridLayoutManager gridLayoutManager = (OffsetGridLayoutManager) recyclerView.getLayoutManager();

                if (gridLayoutManager != null) {
                    gridLayoutManager.scrollToPositionWithOffset(scrollPosition, 150);
                }

            } else {

                OffsetLinearLayoutManager linearLayoutManager = (OffsetLinearLayoutManager) recyclerView.getLayoutManager();

                if (linearLayoutManager != null) {
                    linearLayoutManager.scrollToPositionWithOffset(scrollPosition, 150);
                }
            }
        }

    }


    /**
     * offset is read by OffsetGridSmoothScroller and added to smooth scroll distances; direct
     * scrollToPositionWithOffset calls pass their own offset instead.
     */
    public static class OffsetGridLayoutManager extends GridLayoutManager {

        public final int offset;

        public OffsetGridLayoutManager(Context context, int columns, int offset) {
            super(context, columns);
            this.offset = offset;
        }


        /**
         * The target position is set on the scroller before it is started.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new OffsetGridSmoothScroller(this, recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }


    /**
     * Vertical and not reversed; the constructor replaces the default offset of 200, and
     * OffsetLinearSmoothScroller adds it the same way.
     */
    public static class OffsetLinearLayoutManager extends LinearLayoutManager{

        public int offset = 200;

        public OffsetLinearLayoutManager(Context context, int offset){
            super(context, VERTICAL, false);

            this.offset = offset;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller smoothScroller = new OffsetLinearSmoothScroller(this, recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

    }



    // Click events

    public final CardClickListener onItemClickListener = new CardClickListener(this, 0);
    /**
     * Built with modes 0 and 1; bindCardHolder hands only onItemSelectListener, the mode-1 one, to
     * its touch listener.
     */
    public final CardClickListener onItemSelectListener = new CardClickListener(this, 1);



    /**
     * Needs fragment.assoc to be non-null, so it applies only to the header layout. Setting the
     * association's lookup as the image's transition name lets a shared-element transition match
     * this view.
     */
    public static void bindAssociationHolder(CardGridListFragment fragment, AssociationHeaderHolder headerHolder) {
        headerHolder.text.setText(fragment.assoc.description);
        TarotApp.currentTheme.styleHeader(headerHolder.text);

        ImageView imageView = headerHolder.image;

        Glide.with(imageView.getContext())
                .load(fragment.assoc.resolveResource(fragment.getResources()))
                .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(21))))
                .into(imageView);

        imageView.setTransitionName(fragment.assoc.lookup);

        headerHolder.headerText.setText(com.hemisphere3.tarot.R.string.text_header_associatiated);
        TarotApp.currentTheme.styleUpperTitle( headerHolder.headerText);
    }


    /**
     * Picks the dark or light drawable from the theme's darkMode and loads it center-cropped with
     * 21 px rounded corners. When selectCard is true, no ScaleTouchListener is built here.
     */
    public static void bindCardHolder(CardGridListFragment fragment, CardHolder viewHolder, Arcana arcana) {


        viewHolder.text.setText(arcana.titleRes);


        int imageResId = TarotApp.currentTheme.darkMode ?
                arcana.drawableRes : arcana.lightDrawableRes;

        ImageView imageView = viewHolder.image;

        Glide.with(imageView.getContext())
                .load(imageResId)
                .apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(21))))
                .into(imageView);


        TarotApp.currentTheme.styleBoldText(viewHolder.text);

        // Both views carry the arcana as a tag, so a touch on either one can be traced back to its
        // card.
        imageView.setTag(arcana);
        viewHolder.text.setTag(arcana);


        // add an animation when pressed
        if(!fragment.selectCard) {
            ScaleTouchListener touchListener = new ScaleTouchListener(imageView, viewHolder.text, fragment.onItemSelectListener);
            touchListener.animateTextViews = true;
        }
    }

}
