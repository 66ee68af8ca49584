package com.zalverel.tarotcore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.zalverel.tarotcore.AppSettings;
import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.view.TitleView;
import com.zalverel.tarotdb.TarotDb;
import com.zalverel.tarotdb.data.DatabaseHelper;
import com.zalverel.tarotdb.data.Theme;
import com.zalverel.tarotdb.data.ThemeCursor;
import com.hemisphere3.tarot.R;

public class ThemeListActivity extends TarotActivity {

    ListView listView;
	private ThemeListAdapter adapter;
	private TitleView titleView;

	/**
	 * Themes with an id below 1000 are applied at once and the list is restarted at the
	 * same scroll position; other themes are passed on to AppState.
	 */
	static void selectTheme(ThemeListActivity activity, Theme theme) {
		if (theme.id < 1000L) {
			// The position is read before finish, so the new instance can open at the same row.
			int firstVisiblePosition = activity.listView.getFirstVisiblePosition();
			AppSettings.saveTheme(activity, theme);
			AppState.themeState.load((Context) activity);
			// Finishing and relaunching rebuilds the screen under the newly loaded theme.
			activity.finish();
			Intent intent = new Intent(activity, ThemeListActivity.class);
			intent.putExtra("scroll", firstVisiblePosition);
			activity.startActivity(intent);
		} else {
			AppState.showUpgradePrompt(activity, "theme_list");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		

		setContentView(R.layout.theme_list);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(new ThemeItemClickListener(this));

		// Only themes supported by this API level
		DatabaseHelper database = TarotDb.database;
		// Build.VERSION.SDK is a string, so it is parsed. Only distinct theme rows whose api is at
		// most the device level are listed, ordered by _id.
		int apiLevel = Integer.parseInt(Build.VERSION.SDK);
		ThemeCursor cursor = (ThemeCursor) database.getReadableDatabase()
				.queryWithFactory(ThemeCursor.FACTORY, true, "theme", null, "api<=?",
				new String[]{String.valueOf(apiLevel)}, null, null, "_id", null);

        startManagingCursor(cursor);

        this.adapter = new ThemeListAdapter(this,this, cursor);
        listView.setAdapter(adapter);
        
        registerForContextMenu(listView);

        this.titleView = (TitleView) findViewById(R.id.title_view);

        this.titleView.setTitle("Select Theme", null);

        applyBackground();

        // If the calling activity scrolled the list to a spot, retrieve its item position and "snap to" it.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
        	// getInt returns 0 when "scroll" is absent, which leaves the list at the top.
        	int scrollPos = extras.getInt("scroll");
        	listView.setSelection(scrollPos);
        }

        AppState.tracker.trackPageView("/SelectTheme");
    }
}
