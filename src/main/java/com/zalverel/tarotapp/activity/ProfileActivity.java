package com.zalverel.tarotapp.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalverel.tarotcore.AppState;
import com.zalverel.tarotcore.activity.TarotActivity;
import com.zalverel.tarotcore.view.TitleView;
import com.hemisphere3.tarot.R;

/**
 * Lists the four numbers in the static array through ProfileAdapter, with an item click listener
 * and a context menu registered on the list. It sets the title, applies the background and records
 * a page view each time it is created.
 */
public class ProfileActivity extends TarotActivity {
	private TitleView titleView;
	private ListView listView;
	
	private static Integer[] sampleNumbers = {1,2,3,4};

	private ProfileAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    
		setContentView(R.layout.list);
		
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(new ProfileItemClickListener(this));
		
		adapter = new ProfileAdapter(this, this, sampleNumbers);
		listView.setAdapter(adapter);
		this.registerForContextMenu(listView);

		titleView = (TitleView) findViewById(R.id.title_view);
		titleView.setTitle("Galaxy Profile", null);
    		
		applyBackground();

		// Track the page view
		AppState.Tracker.trackPageView("/Profile");
    }
}
