/*
 * Shows the association entries of one association type as a grid whose column count comes from
 * the type, and keeps which type is shown across recreation by saving only its id. onCreateView
 * needs association to be set already, either by the host or by restoreState, since both the
 * adapter data and the layout read from it. On restore the saved id is looked up again in
 * TarotApp.repository.
 */
package app.reading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.style.AssociationType;
import app.ui.GridAdapter;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import tarot.TarotApp;

public class AssociationGridFragment extends TarotFragment {
    /**
     * Must be non-null before onCreateView runs; its columns and associations fields drive the
     * whole layout.
     */
    public AssociationType association;
    public int spanCount;

    @Override
    public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        layout = inflater.inflate( com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false );

        int padding = 20;
        // The padding passed to getColumnWidth is 20 for one or two columns and 10 for three or
        // more, so columns = 4 gives 10.
        if ( association.columns > 2 ) padding = 10;
        spanCount = ImageUtils.getColumnWidth( getActivity(), association.columns, padding );

        // initialize the grid of cards
        GridAdapter adapter = new GridAdapter( this, association.associations );
        RecyclerView grid = layout.findViewById( com.hemisphere3.tarot.R.id.recycler_view );
        grid.setAdapter( adapter );
        grid.setNestedScrollingEnabled( true );
        // The number of columns equals association.columns.
        grid.setLayoutManager( new GridLayoutManager( getContext(), association.columns ) );
        // 10 dp at the top, and bottom padding equal to the navigation bar height so the last row
        // can be scrolled clear of the bar.
        grid.setPadding( 0, ScreenUtils.dpToPx( getResources(), 10 ), 0, ScreenUtils.getNavigationBarHeight(getContext()) );
        return layout;
    }

    @Override
    public final void onSaveInstanceState( Bundle outState ) {
        outState.putInt( "association_type", association.id );
    }

    @Override
    public final void restoreState( Bundle state ) {
        // The default of -1 marks a missing key, and any negative id leaves association as it was.
        int associationId = state.getInt("association_type", -1);
        if ( associationId >= 0 ) {
            association = TarotApp.repository.getAssociationType( associationId );
        }
    }
}
