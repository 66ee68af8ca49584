/*
 * Shows a reading as a vertical RecyclerView list filled by a ContentAdapter, with a fixed card
 * image size and equal spacing around each item. Between onAttach and onDetach, the host Context
 * is kept as clickListener if it implements View.OnClickListener. The reading is saved whole as a
 * Parcelable and read back in restoreState.
 */
package app.reading;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ClickDispatcher;
import app.style.Reading;
import app.ui.ContentAdapter;
import app.util.ScreenUtils;

/**
 * Shows a reading in a vertical list.
 */
public class CardGridFragment extends TarotFragment {
    public View.OnClickListener clickListener;
    public Reading reading;

    @Override
    public final void onAttach( Context context ) {
        super.onAttach(context);
        // A host that does not implement the listener leaves clickListener null, so any code that
        // reads it must check for null.
        if ( context instanceof View.OnClickListener ) clickListener = (View.OnClickListener) context;
    }

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedState ) {
        super.onCreateView(inflater, container, savedState);

        View layout = inflater.inflate( com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false );

        RecyclerView recycler = layout.findViewById( com.hemisphere3.tarot.R.id.recycler_view );
        // The bottom padding equals the navigation bar height, so the last card can scroll clear
        // of the bar.
        recycler.setPadding( 0, 0, 0, ScreenUtils.getNavigationBarHeight(requireContext()) );

        // 5 dp is added both above and below each item by SpacingItemDecoration, so neighbouring
        // cards end up 10 dp apart.
        int padding = ScreenUtils.dpToPx(getResources(), 5);
        Resources res = getResources();
        // Each side is scaled to 70% and truncated before the dp conversion: 226 × 0.7 = 158.2
        // gives 158 dp, and 392 × 0.7 = 274.4 gives 274 dp.
        cardWidth = ScreenUtils.dpToPx( res, (int) (226 * 0.7F) );
        cardHeight = ScreenUtils.dpToPx( res, (int) (392 * 0.7F) );
        ContentAdapter adapter = new ContentAdapter(4,this);
        recycler.setAdapter( adapter );

        recycler.setLayoutManager( new LinearLayoutManager( requireContext(), RecyclerView.VERTICAL, false ) );
        recycler.addItemDecoration( new SpacingItemDecoration( padding ) );
        return layout;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the host listener taken in onAttach.
        clickListener = null;
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        // The Parcelable carries the whole reading, so restoreState gets it back with no
        // repository lookup.
        outState.putParcelable( "reading", reading );
    }

    @Override
    public final void restoreState( Bundle state ) {
        // A missing key yields null.
        reading = state.getParcelable("reading");
    }

    // card image size in pixels
    public int cardWidth;
    public int cardHeight;

    public final ClickDispatcher updateHandler = new ClickDispatcher(8,this);
}
