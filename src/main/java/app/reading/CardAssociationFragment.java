/*
 * Shows a 3-column RecyclerView grid, and passes this fragment to both its adapter and its span
 * lookup. onCreateView builds the list and sets the bottom padding. It also works out the column
 * width and spacing in pixels from the display. onSaveInstanceState stores the association card's
 * id, and restoreState reloads the card from the repository by that id. association must be set
 * before state is saved, because its id is read there.
 */
package app.reading;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.TarotCard;
import app.util.ScreenUtils;
import tarot.TarotApp;

public class CardAssociationFragment extends TarotFragment {
    /**
     * Number of grid columns, also used to split the screen width into columnWidth.
     */
    public final int spanCount;
    public final int spacingDp;
    public TarotCard association;
    public SpreadCardAdapter adapter;
    public boolean showBottomPadding;
    public int columnWidth;
    public final NavigationClickListener associationListener;
    public final NavigationClickListener typeListener;
    public int spacingPx;
    public RecyclerView recyclerView;

    public CardAssociationFragment() {
        this.showBottomPadding = true;
        this.spanCount = 3;
        this.spacingDp = 8;
        this.associationListener = new NavigationClickListener(this, 0);
        this.typeListener = new NavigationClickListener(this, 1);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        final View layout = inflater.inflate(com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false);
        this.recyclerView = layout.findViewById(com.hemisphere3.tarot.R.id.recycler_view);
        this.adapter = new SpreadCardAdapter(this);
        // Each item gets 5dp of space on every side through SpacingDecoration.
        this.recyclerView.addItemDecoration(new SpacingDecoration(ScreenUtils.dpToPx(this.getResources(), 5)));
        // Lets rows scroll through the bottom padding instead of being cut off at its edge.
        this.recyclerView.setClipToPadding(false);
        final int navigationBarHeight = ScreenUtils.getNavigationBarHeight(this.getContext());
        int bottomPadding;
        // With showBottomPadding, 50dp is added on top of the navigation bar height. For example,
        // a 144px bar at 3x density gives 144 + 150 = 294px.
        if (this.showBottomPadding) {
            bottomPadding = navigationBarHeight + ScreenUtils.dpToPx(this.getResources(), 50);
        } else {
            bottomPadding = navigationBarHeight;
        }
        this.recyclerView.setPadding(0, 0, 0, bottomPadding);
        final DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division; for example, a 1080px-wide display gives 360px per column.
        this.columnWidth = metrics.widthPixels / this.spanCount;
        this.spacingPx = ScreenUtils.dpToPx(this.getResources(), this.spacingDp);
        this.recyclerView.setAdapter(this.adapter);
        final GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), this.spanCount);
        layoutManager.setSpanSizeLookup(new SectionSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(layoutManager);
        return layout;
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        bundle.putInt("cardassociationfragment_card_id", this.association.id);
    }

    @Override
    public final void restoreState(final Bundle bundle) {
        // A missing key gives -1, and any negative id leaves association as it was.
        final int cardId = bundle.getInt("cardassociationfragment_card_id", -1);
        if (cardId >= 0) {
            this.association = TarotApp.repository.getCard(cardId);
        }
    }
}
