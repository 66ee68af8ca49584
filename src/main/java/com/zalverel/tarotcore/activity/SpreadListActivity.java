/*
 * Lists saved spreads from a managed SpreadCursor, with row taps handled by
 * SpreadItemClickListener. The context menu handles item 1 by opening SpreadEditorActivity with
 * the spread id. It handles item 2 by asking for confirmation through dialog listener classes and
 * then swapping in a fresh cursor.
 */
package com.zalverel.tarotcore.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDb;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadCursor;
import com.hemisphere3.tarot.R;

public class SpreadListActivity extends TarotActivity {

    private ListView listView;
    SpreadListAdapter adapter;
    private TitleView titleView;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            // The cast fails for a menu item without adapter context info; the ClassCastException
            // is logged and nothing else happens.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            // The adapter's row id at the pressed position is used as the spread id for the
            // database lookup.
            long id = this.adapter.getItemId(info.position);

            final Spread spread = TarotDb.database.getSpread(id);

            if (item.getItemId() == 1) {

                Intent intent = new Intent(this, SpreadEditorActivity.class);
                intent.putExtra("spread", spread.id);
                startActivity(intent);

            } else if (item.getItemId() == 2) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to remove this spread?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new RemoveSpreadConfirmListener(this,spread))
                        .setNegativeButton("No", new RemoveSpreadCancelListener(this));

                AlertDialog confirm = builder.create();
                confirm.show();

                // changeCursor closes the previous cursor, so the activity stops managing it and
                // manages the new one. This runs right after the dialog is shown, before the user
                // answers.
                SpreadCursor fresh = TarotDb.database.getUpdatedSpreadCursor();
                stopManagingCursor(this.adapter.getCursor());
                startManagingCursor(fresh);
                this.adapter.changeCursor(fresh);

            }
        } catch (ClassCastException ex) {
            Log.e(this.getClass().getName(), "onContextItemSelected", ex);
        }
        // Returns false for every item, so the event is not reported as consumed.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.spread_list);

        listView = (ListView) findViewById(android.R.id.list);
        listView.setOnItemClickListener(new SpreadItemClickListener(this));

        SpreadCursor cursor = TarotDb.database.getSpreadCursor();
        // The cursor is managed so the activity deactivates and requeries it with its own
        // lifecycle; the remove path later swaps it out.
        startManagingCursor(cursor);

        adapter = new SpreadListAdapter(this, this, cursor);
        listView.setAdapter(adapter);

        // Long-pressing a row opens the context menu that onContextItemSelected handles.
        registerForContextMenu(listView);

        titleView = (TitleView) findViewById(R.id.title_view);

        titleView.setTitle("Select Tarot Spread", null);

        applyBackground();

        registerForContextMenu(listView);


        // Records a page view under "/SpreadList" each time the activity is created.
        AppState.tracker.trackPageView("/SpreadList");
    }

}
