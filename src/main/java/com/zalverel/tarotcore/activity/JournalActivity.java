package com.zalverel.tarotcore.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.google.android.material.tabs.TabLayoutMediator;
import com.hemisphere3.tarot.R;

import app.dialog.DialogHelper;
import app.reading.CardListFragment;
import app.reading.ReadingListFragment;
import app.style.TarotDatabaseHelper;
import app.ui.BaseActivity;
import app.ui.JournalPagerAdapter;
import app.ui.PageSelectListener;
import app.ui.PagerHost;
import tarot.TarotApp;
import ui.touch.Action;

/**
 * The journal: one page of saved readings and one page of saved day cards, each replaced by its
 * empty state when there is nothing saved. The options menu deletes every entry of the page shown
 * (pref journalDay, written by PageSelectListener 0: true on page 1, the day cards).
 */
public class JournalActivity extends BaseActivity implements Action, PagerHost {

	/**
	 * Page types by position: 1 is the saved readings, 0 the day cards.
	 */
	public final int[] pageTypes = {1, 0};
	public boolean showReadings;
	public boolean showCards;
	public JournalPagerAdapter pagerAdapter;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager2);
		bindViews();
		setTitle(R.string.journal_title);

		SQLiteDatabase db = TarotApp.database.getReadableDatabase();
		Cursor readings = TarotDatabaseHelper.queryOtherReadings(db);
		showReadings = readings.getCount() > 0;
		readings.close();
		Cursor cards = TarotDatabaseHelper.queryReadings(db);
		showCards = cards.getCount() > 0;
		cards.close();

		pagerAdapter = new JournalPagerAdapter(this, this);
		viewPager.setAdapter(pagerAdapter);
		new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(
				pageTypes[position] == 1 ? R.string.journal_tab_readings : R.string.journal_tab_day_cards)).attach();
		// Opens on the page shown last, so journalDay and the page agree.
		boolean day = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("journalDay", false);
		viewPager.setCurrentItem(day ? 1 : 0, false);
		viewPager.registerOnPageChangeCallback(new PageSelectListener(0, this));

		applyTheme(false);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A reading edited in the pager shows its new title.
		perform();
	}

	/**
	 * Reloads the lists shown.
	 */
	@Override
	public final void perform() {
		for (int i = 0; i < pagerAdapter.fragments.size(); i++) {
			Fragment fragment = (Fragment) pagerAdapter.fragments.valueAt(i);
			if (!fragment.isAdded()) continue;
			if (fragment instanceof ReadingListFragment) {
				((ReadingListFragment) fragment).restartLoader();
			} else if (fragment instanceof CardListFragment) {
				LoaderManager.getInstance(fragment).restartLoader(0, null, (CardListFragment) fragment);
			}
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		boolean day = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("journalDay", false);
		menu.add(0, 16, 0, day ? R.string.menu_delete_day_cards : R.string.menu_delete_readings);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 16) {
			boolean day = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("journalDay", false);
			DialogHelper.showConfirm(this, item.getTitle().toString(), () -> {
				TarotApp.database.deleteAllReadings(TarotApp.database.getWritableDatabase(), day);
				perform();
			});
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
