/*
 * Lists saved readings through a cursor-backed ReadingListAdapter. The host Context must implement
 * Action: onAttach stores it as trigger or throws, and onDetach clears it again. onCreateView must
 * create the adapter before any load result arrives, because both onLoadFinished and onLoaderReset
 * call it without a null check.
 */
package app.reading;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cursor.ReadingCursor;
import app.util.ScreenUtils;
import ui.touch.Action;

/**
 * Shows the reading list. The loader from onCreateLoader supplies a cursor, which onLoadFinished
 * passes to the adapter and onLoaderReset clears.
 */
public class CardListFragment extends TarotFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	public ReadingListAdapter adapter;
    public Action trigger;

	@Override
	public final void onAttach( Context context ) {
		super.onAttach(context);
		// A host of the wrong type fails here at attach time, and the rethrown exception includes
		// the host's toString so the offending host can be identified.
		try {
			trigger = (Action) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Trigger");
		}
	}

	@Override
	public final View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedState ) {

        LoaderManager.getInstance( this ).initLoader( 0, null, this );
		View layout = inflater.inflate( com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false );
		
		RecyclerView recyclerView = layout.findViewById( com.hemisphere3.tarot.R.id.recycler_view );
		
		adapter = new ReadingListAdapter( this );
		recyclerView.setAdapter(adapter);
		recyclerView.setNestedScrollingEnabled( true );
		recyclerView.setLayoutManager( new LinearLayoutManager(getContext()) );
		// The bottom padding equals the navigation bar height, so the last row can scroll above
		// the bar.
		recyclerView.setPadding( 0, 0, 0, ScreenUtils.getNavigationBarHeight(getContext()) );

        LoaderManager.getInstance( this ).initLoader( 0, null, this );
		return layout;
	}

    @Override
    public final void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        trigger = null;
    }

	@Override
	public final Loader<Cursor> onCreateLoader( int id, Bundle args ) {
		// Both id and args are ignored, so this always builds the same ReadingCursorLoader.
		return new ReadingCursorLoader( getActivity(), 0 );
	}

	@Override
	public final void onLoaderReset( Loader<Cursor> loader ) {
		// Passing null detaches the old cursor so the adapter stops reading from it after the
		// reset.
		adapter.setCursor( null );
	}

    @Override
    public final void onLoadFinished( Loader<Cursor> loader, Cursor cursor ) {
        // The cast requires the loader to deliver a ReadingCursor; any other Cursor type throws
        // ClassCastException here.
        adapter.setCursor((ReadingCursor) cursor);
    }
}
