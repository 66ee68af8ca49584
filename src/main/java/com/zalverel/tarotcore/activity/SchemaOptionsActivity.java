/*
 * Shows the options of one schema as a grid or a list and opens the card browser for the tapped
 * option. The schema is chosen by the "schema" id in the launching intent. onCreate reads the
 * schema from TarotDb and uses the grid layout when layoutType is 1, the list layout otherwise. It
 * fills the chosen view from a managed SchemaOptionCursor through its adapter and swaps that view
 * into the browse_layout container. A click sends the option's row id to BrowseCardsActivity, and
 * a theme change also returns there.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDb;
import com.zalverel.tarotdb.data.Schema;
import com.zalverel.tarotdb.data.SchemaOptionCursor;
import com.zalverel.tarotdb.util.ActivityUtils;
import com.hemisphere3.tarot.R;

public class SchemaOptionsActivity extends TarotActivity implements AdapterView.OnItemClickListener {

    LayoutInflater inflater;

    Resources resources;

    /**
     * Set once in onCreate from the current configuration; it only changes the grid's column
     * count.
     */
    private boolean isLandscape = false;
    private boolean useFlag = false;
    private ListView listView;
    private GridView gridView;
    private ViewGroup container;
    /**
     * Used by both modes: it holds a SchemaGridAdapter or a SchemaListAdapter over the same kind
     * of option cursor.
     */
    private CursorAdapter adapter;
    private Schema schema;
    private TitleView titleView;

    @Override
    public final void onThemeChanged(boolean darkTheme) {
        // Clearing everything above BrowseCardsActivity and finishing this activity drops the
        // screen instead of restyling it in place.
        Intent browseIntent = new Intent(this, BrowseCardsActivity.class);
        browseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(browseIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resources = getResources();
        this.inflater = LayoutInflater.from(this);
        this.useFlag = AppSettings.getUseFlag(this);

        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isLandscape = true;
        }

        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // Bundle.getLong yields 0 for a missing key, and the check below treats 0 as no
            // schema, so no content view is set.
            long schemaId = extras.getLong("schema");

            if (schemaId > 0) {

                Schema schema = TarotDb.database.getSchema(schemaId);
                if (schema !=null){
                    this.schema = schema;
                    // layoutType 1 selects the grid; every other value, including 0, goes to the
                    // list branch.
                    if (schema.layoutType == 1) {

                        setContentView(R.layout.schema_options);

                        this.titleView = (TitleView) findViewById(R.id.title_view);

                        titleView.setViewListener(this);
                        titleView.setTitle(ActivityUtils.formatTitle(schema.title), null);

                        this.container = (ViewGroup) findViewById(R.id.browse_layout);

                        if (gridView == null) {

                            SchemaOptionCursor cursor = TarotDb.database.getSchemaOptions(schema.id);
                            // startManagingCursor ties the cursor to the activity lifecycle, so
                            // the activity deactivates and requeries it along with its own stop
                            // and restart.
                            startManagingCursor(cursor);

                            this.adapter = new SchemaGridAdapter(this,this, cursor);

                            this.gridView = new GridView(this);
                            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.FILL_PARENT);
                            gridView.setLayoutParams(params);
                            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

                            gridView.setVerticalSpacing(2);
                            gridView.setHorizontalSpacing(2);

                            gridView.setOnItemClickListener(this);
                            // A transparent selector gives tapped cells no highlight.
                            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

                            // Column count depends on the schema's image type and the orientation
                            switch (schema.imageType) {
                                // Example: imageType 3 gives 5 columns in landscape and 3 in
                                // portrait; any other image type gives 3 or 2.
                                case 3:
                                    if (isLandscape) {
                                        gridView.setNumColumns(5);
                                    } else {
                                        gridView.setNumColumns(3);
                                    }
                                    break;
                                default:
                                    if (isLandscape) {
                                        gridView.setNumColumns(3);
                                    } else {
                                        gridView.setNumColumns(2);
                                    }
                                    break;
                            }
                        }
                        gridView.setAdapter(adapter);

                        // Clearing first leaves the new grid as the container's only child,
                        // whatever the inflated layout put there.
                        container.removeAllViews();
                        container.addView(gridView);

                    }else {

                        setContentView(R.layout.schema_options_list);

                        this.titleView = (TitleView) findViewById(R.id.title_view);

                        titleView.setViewListener(this);
                        titleView.setTitle(ActivityUtils.formatTitle(schema.title), null);

                        this.container = (ViewGroup) findViewById(R.id.browse_layout);

                        if (listView == null) {

                            SchemaOptionCursor cursor = TarotDb.database.getSchemaOptions(schema.id);
                            startManagingCursor(cursor);

                            this.adapter = new SchemaListAdapter(this, this, cursor);

                            this.listView = new ListView(this);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                            listView.setLayoutParams(params);
                            listView.setFastScrollEnabled(true);
                            // A transparent cache colour hint keeps the list from painting an
                            // opaque fill over the themed background while it scrolls.
                            listView.setCacheColorHint(Color.TRANSPARENT);
                            listView.setDrawSelectorOnTop(false);
                            listView.setOnItemClickListener(this);
                        }
                        listView.setAdapter(adapter);
                        container.removeAllViews();
                        container.addView(listView);
                    }
                    // Runs after setContentView in either branch, so the theme background goes
                    // onto the layout that was just inflated.
                    applyBackground();
                }
                if (schema == null) {
                    // Reached when the database returns no schema for a positive id; the activity
                    // then has no content view.
                    ActivityUtils.logError(this, "onCreate", "No schema found.");
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View itemView, int position, long id) {
        // The id is the adapter's row id for the tapped option, passed as the "schema_option"
        // extra.
        Intent cardListIntent = new Intent(this, BrowseCardsActivity.class);
        cardListIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        cardListIntent.putExtra("schema_option", id);
        startActivity(cardListIntent);
    }

}
