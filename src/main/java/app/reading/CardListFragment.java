package app.reading;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.ReadingCursor;
import app.util.ScreenUtils;
import ui.touch.Action;

/**
 * Shows the reading list. The loader from c() supplies a cursor, which h() passes to the adapter
 * and d() clears.
 */
public class CardListFragment extends BaseFragment implements c1.a_2 {
	public ReadingListAdapter adapter;
    public Action trigger;

	@Override
	public final void D( Context context ) {
		super.D(context);
		try {
			// The host context must implement Action. Otherwise attaching fails with a
			// ClassCastException that names the context.
			trigger = (Action) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Trigger");
		}
	}

	@Override
	public final View F( LayoutInflater inflater, ViewGroup container, Bundle savedState ) {

        j7.b_2.d( this ).N( this );
		View layout = inflater.inflate( com.hemisphere3.tarot.R.layout.fragment_recyclerview, container, false );
		
		RecyclerView recyclerView = (RecyclerView) layout.findViewById( com.hemisphere3.tarot.R.id.recycler_view );
		
		adapter = new ReadingListAdapter( this );
		recyclerView.setAdapter(adapter);
		recyclerView.setNestedScrollingEnabled( true );
		o();
		recyclerView.setLayoutManager( new LinearLayoutManager(RecyclerView.VERTICAL) );
		// Only the bottom edge is padded, by the amount ScreenUtils gives for this context.
		recyclerView.setPadding( 0, 0, 0, ScreenUtils.bottomPadding(o()) );

        j7.b_2.d( this ).N( this );
		return layout;
	}

    @Override
    public final void I() {
        R = true;
        // Drops the host reference taken in D.
        trigger = null;
    }

	@Override
	public final ReadingListLoader c( ) {
		return new ReadingListLoader( m(), 0 );
	}

	@Override
	public final void d() {
		adapter.setCursor( null );
	}

    @Override
    public final void h( Object data ) {
        Cursor cursor = ( Cursor ) data;
        // The loaded data must be a ReadingCursor, or this cast throws ClassCastException.
        adapter.setCursor((ReadingCursor) cursor);
    }
}
