/*
 * Lists the schemas whose visible column is "1", ordered by _id, in a cursor-backed list with a
 * title bar. The cursor is handed to the activity to manage, and a theme change from the title bar
 * finishes the activity.
 */
package com.zalverel.tarotcore.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.data.SchemaCursor;
import com.zalverel.tarotdb.db.DatabaseHelper;
import com.hemisphere3.tarot.R;

/**
 * General class provides schema selection options 
 */
public class SchemaListActivity extends TarotActivity
{
	private ListView listView;
	private SchemaAdapter adapter;
	private TitleView titleView;

	@Override
	public final void onThemeChanged(boolean darkTheme) {
		finish();
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate( savedInstanceState );
		
        setContentView( R.layout.schema_list );

        titleView = (TitleView) findViewById( R.id.title_view );
        titleView.setListener( this );
        titleView.setTitle( "Explore Cards", null );

    	listView = (ListView) findViewById( android.R.id.list );
    	listView.setOnItemClickListener( new SchemaItemClickListener( this ) );

    	SQLiteDatabase database = DatabaseHelper.getReadableDatabase();

		// Arguments are distinct=true, table "schema", all columns, the selection visible=? with
		// "1", no grouping, ordered by _id, no limit; the factory makes the result a SchemaCursor.
		SchemaCursor cursor = (SchemaCursor) database.queryWithFactory(SchemaCursor.FACTORY, true, "schema", null, "visible=?", new String[]{"1"}, null, null, "_id", null);
		startManagingCursor( cursor );

		adapter = new SchemaAdapter( this, this, cursor );
		listView.setAdapter( adapter );

    	applyBackground();
    	AppState.tracker.trackScreen("/SchemaList");	
	}
}
