/*
 * Lists the saved spreads from the database in a cursor-backed list. onResume builds the list on
 * the first visit or shows a separate empty layout, and on later visits re-queries so spreads
 * added or removed elsewhere appear. The activity finishes once none are left. A long press offers
 * View and Remove, looking up the spread by the row id at the pressed position.
 */
package com.zalverel.tarotcore.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SavedSpreadCursor;
import com.zalverel.tarotdb.db.DatabaseHelper;
import com.hemisphere3.tarot.R;

/**
 * An Activity listing the user's saved spreads 
 */
public class SavedSpreadListActivity extends TarotActivity
{
	private ListView listView;
	private TitleView titleView;
    SavedSpreadAdapter adapter;
	
	private void openSpread(SavedSpread spread) {
		AppState.spreadActions.openSpread(this, spread);
    }

	/**
	 * Each call sets a whole new layout, so the title view and the list view are looked up again
	 * afterwards; listView is set only for the non-empty layout.
	 */
	private void showContent( boolean empty ) {
		if ( empty )
        	setContentView( R.layout.no_saved_spreads );
		else {
			setContentView( R.layout.list );

			listView = (ListView) findViewById( android.R.id.list );
			listView.setOnItemClickListener( new SpreadItemClickListener( this ) );

			registerForContextMenu( listView );
		}

    	titleView = (TitleView) findViewById( R.id.title_view );
    	titleView.setTitle( "Your Saved Spreads", null );
		
    	applyBackground();
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        AppState.tracker.trackScreen("/SavedSpreads");
	}
	
	@Override
	public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
		// Ids 1 and 2 are the ones onContextItemSelected checks.
		menu.add( 0,1,0, "View" );
		menu.add( 0,2,0, "Remove" );
	}
	
	@Override
	public boolean onContextItemSelected( MenuItem menuItem ) {
		try {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
			// The adapter's item id is the database row id, which loads the full saved spread.
			SavedSpread savedSpread = DatabaseHelper.getSavedSpread( adapter.getItemId( info.position ) );

			if (menuItem.getItemId() == 1) {
				openSpread(savedSpread);
			} else if (menuItem.getItemId() == 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage( "Are you sure you want to remove this saved spread?" )
						.setCancelable( false )
						.setPositiveButton( "Yes", new DeleteYesListener( this, savedSpread ) )
						.setNegativeButton( "No", new DeleteNoListener( this ) );
				AlertDialog alert = builder.create();
				alert.show();

				// changeCursor closes the old cursor, so the activity stops managing it and
				// manages the new one instead.
				SavedSpreadCursor fresh = DatabaseHelper.getSavedSpreads();
				stopManagingCursor( adapter.getCursor() );
				startManagingCursor( fresh );
				adapter.changeCursor( fresh );
			}
		} catch( ClassCastException e ) {
			Log.e( getClass().getName(), "onContextItemSelected", e);
		}

		return false;
	}
	
	@Override
	protected void onResume () {
		super.onResume();
		
		if ( adapter == null ) {
			SavedSpreadCursor cursor = DatabaseHelper.getSavedSpreads();
			startManagingCursor( cursor );

			// showContent(false) runs before the adapter is built because it is what assigns
			// listView.
			if ( cursor.getCount() > 0 ) {
				showContent( false );
                adapter = new SavedSpreadAdapter( this, this, cursor );
				listView.setAdapter( adapter );	
			} else
				showContent( true );
		} else {
			SavedSpreadCursor cursor = DatabaseHelper.getSavedSpreads();
			// A probe cursor, used only to test for at least one row; it is not managed, so it is
			// closed below.
			boolean hasContent = cursor.moveToNext();
			// Finishing leaves once every saved spread has been removed, rather than showing an
			// empty list.
			if ( !hasContent )
				finish();
			else {
				// As above: the replaced cursor is closed, so only the new one is managed.
				SavedSpreadCursor fresh = DatabaseHelper.getSavedSpreads();
				stopManagingCursor( adapter.getCursor() );
				startManagingCursor( fresh );
				adapter.changeCursor( fresh );
			}
				
			cursor.close();
		}
	}
	
}
