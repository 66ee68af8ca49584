/*
 * Shows the spread categories that are marked expanded as swipeable tab pages, with an optional
 * favourites page first. getSpreadAt converts a page position into a category, shifting by one
 * when the favourites page exists and returning null for that page. onCreate builds the category
 * list and checks whether any favourites exist. onResume checks again, and either rebuilds the
 * pages when the favourites page should appear or disappear, or refreshes the items of the first
 * cached page.
 */
package com.zalverel.tarotcore.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.billing.AppUtils;

import app.reading.RecyclerFragment;

import app.style.SpreadCategory;
import app.style.TarotDatabaseHelper;

import app.tabs.TabConfigurator;

import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.BaseActivity;
import app.ui.JournalPagerAdapter;
import app.ui.PagerHost;

import tarot.TarotApp;

public class SpreadListPagerActivity extends BaseActivity implements PagerHost {

	public final static int FIRST_INDEX = 0;

	/**
	 * Stays false unless purchaseAcknowledged or autoDayCardEnabled is set; while true, every
	 * category page sits one position later.
	 */
	public boolean hasFavourites = false;
	public ArrayList spreads;

	public JournalPagerAdapter pagerAdapter;

	/**
	 * Example: with favourites, position 3 reads spreads index 2; without favourites, position 3
	 * reads index 3.
	 */
	public final SpreadCategory getSpreadAt(int position) {
		// Page 0 holds the favourites when there are any
		if (this.hasFavourites && position == 0) return null;
		return (this.hasFavourites)?
				((SpreadCategory) this.spreads.get(position - 1))
				: ((SpreadCategory) this.spreads.get(position));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.currentReading = null;
		overlaySecondary = true;
		setContentView(R.layout.activity_viewpager2);
		bindViews();

		setTitle(R.string.spread_list);

		// Only expanded categories get a page, and they keep the repository's order.
		final ArrayList expandedCategories = new ArrayList();
		for (SpreadCategory category : (ArrayList<SpreadCategory>) TarotApp.repository.spreadPackages) {
			if (category.expanded) expandedCategories.add(category);
		}
		this.spreads = expandedCategories;

		// The favourites query runs only when one of these flags is set; otherwise no favourites
		// page is shown.
		if (AppUtils.purchaseAcknowledged || AppUtils.autoDayCardEnabled) {
			this.hasFavourites = queryHasFavourites(TarotApp.database.getReadableDatabase());
		}

		pagerAdapter = new JournalPagerAdapter(this, this);
		this.viewPager.setAdapter(pagerAdapter);
		new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(8, this)).attach();

		applyTheme(false);
	}

	private boolean queryHasFavourites(SQLiteDatabase db) {
		// moveToNext on a fresh cursor moves to the first row, so the result is true when the
		// table has at least one row; the cursor is closed before returning.
		Cursor cursor = db.rawQuery("SELECT DISTINCT * FROM spread_favourite", null, null);
		boolean hasFavourites = cursor.moveToNext();
		cursor.close();
		return hasFavourites;
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (AppUtils.purchaseAcknowledged || AppUtils.autoDayCardEnabled) {
			SQLiteDatabase db = TarotApp.database.getReadableDatabase();
			boolean hasFavourites = queryHasFavourites(db);

			// Read before the adapter is reset, so the old position can be mapped onto the new
			// page layout.
			int page = this.viewPager.getCurrentItem();
			// Adding or removing the favourites page shifts every category page. Example: on page
			// 2 with no favourites, adding them moves that category to page 3.
			if (hasFavourites != this.hasFavourites) { // Check favourites, reset
				this.hasFavourites = hasFavourites;
				pagerAdapter.notifyDataSetChanged();

				this.viewPager.setAdapter(pagerAdapter);
				// Stay on the same spread page after the favourites page was added or removed
				if (this.hasFavourites) {
					this.viewPager.setCurrentItem(page + 1, false);
				} else {
					this.viewPager.setCurrentItem(page - 1, false);
				}
			} else {
				if (this.hasFavourites) {
					// Refreshes the first cached page in place, so favourites or spreads changed
					// on another screen appear without rebuilding the pager.
					RecyclerFragment fragment = (RecyclerFragment) pagerAdapter.fragments.get(0);
					if (fragment != null) {
						SpreadCategory category = fragment.category;
						// A null category marks the favourites list, which is reloaded from the
						// database; otherwise the category's spreads are used.
						if (category == null) {
							db = TarotApp.openReadableDatabase();
							fragment.items = TarotDatabaseHelper.querySpreadFavourites(db);
						} else {
							fragment.items = category.spreads;
						}
						if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();

					}
				}
			}
		}
	}
}
