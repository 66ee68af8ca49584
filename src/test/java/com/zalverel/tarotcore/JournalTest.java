/*
 * Robolectric tests that seed the app database with two day cards and two readings, then drive the
 * journal and export screens as a user would. Each test starts from that seed, taps a view, reads
 * the intent the tap started and builds the next activity from that intent. The static purchase
 * flag is set by the tests that need the entitlement and cleared after each test. The journal
 * lists are filled by a loader, so pages are polled until the expected rows appear. Exports are
 * answered with a file in the cache directory and read back with a CSV reader.
 */
package com.zalverel.tarotcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;
import com.opencsv.CSVReader;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.ExportActivity;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.PreferenceActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.util.List;

import app.billing.AppUtils;
import app.reading.DayCardInfoFragment;
import app.reading.ReadingEditorFragment;
import app.reading.SettingsFragment;
import app.reading.SpreadPagerFragment;
import app.style.Reading;
import app.style.ReadingCard;
import tarot.TarotApp;

/**
 * The journal (from the home menu's journal entry) and the CSV export: two day cards saved as the
 * day-card screen saves them and two readings saved as a drawn reading is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
	/**
	 * Writable handle shared by the setup and by the tests that insert or delete rows directly.
	 */
	private SQLiteDatabase db;
	/**
	 * Index 0 is the older entry in both arrays: with i=0 the day card is two days old and the
	 * reading two hours old, with i=1 one day and one hour.
	 */
	private final Reading[] dayCards = new Reading[2];
	private final Reading[] readings = new Reading[2];

	@Before
	public void saveTwoDayCardsAndTwoReadings() {
		db = TarotApp.database.getWritableDatabase();
		long now = ZonedDateTime.now().toEpochSecond();
		// The home screen would save today's card too.
		PreferenceManager.getDefaultSharedPreferences(TarotApp.appContext).edit().putBoolean("autoDayCardPref", false).commit();
		for (int i = 0; i < 2; i++) {
			// A new day: the day card of the previous one is no longer today's.
			PreferenceManager.getDefaultSharedPreferences(TarotApp.appContext).edit().remove("dayCardDate").commit();
			Reading day = TarotApp.repository.getDaySpread(db);
			// Spaced by whole days, 2*86400 and 1*86400 seconds before now, so the two day cards
			// fall on different dates.
			day.timestamp = now - (2 - i) * 86400L;
			// Only the older day card gets notes; the quotes and comma in them let the export test
			// check CSV quoting.
			day.notes = i == 0 ? "He said \"wait\", then left" : null;
			TarotApp.database.saveReading(db, day);
			dayCards[i] = day;

			Reading reading = new Reading(TarotApp.repository.getSpread(3));
			// Hours apart rather than days, so the newer reading (i=1, one hour ago) must be
			// listed first.
			reading.timestamp = now - (2 - i) * 3600L;
			reading.customTitle = "Reading " + (i + 1);
			// The comma in the question only reads back as one field if the export quotes it.
			reading.question = "Where, and when?";
			// The spread's positions get cards before saving, as a drawn reading would.
			TarotApp.repository.fillSpreadPositions(reading);
			TarotApp.database.saveReading(db, reading);
			readings[i] = reading;
		}
	}

	@After
	public void dropTheEntitlement() {
		// The entitlement is a static flag, so without this reset it would carry into the next
		// test in the same process.
		AppUtils.purchaseAcknowledged = false;
	}

	private static void idle() {
		// Advances the main looper's clock by two seconds, running the messages and delayed posts
		// that fall due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** A press and release, as the app's touch listeners take a tap. */
	private static void tap(View view) {
		// Both events share one down time and the same point; the up follows 50 ms later, which
		// reads as a tap rather than a long press or a drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/**
	 * Starts the home screen, taps its journal entry and returns the intent that tap started
	 * without launching it; which activity the intent names depends on the purchase flag at that
	 * moment.
	 */
	private Intent tapJournalEntry() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		tap(home.findViewById(R.id.home_journal));
		return shadowOf(home).getNextStartedActivity();
	}

	private JournalActivity openJournal() {
		// Set before the tap; without it the same entry starts the upgrade screen instead, as the
		// first test checks.
		AppUtils.purchaseAcknowledged = true;
		Intent intent = tapJournalEntry();
		assertEquals(JournalActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(JournalActivity.class, intent).setup().get();
	}

	/** Shows the journal page and waits for its loader to fill the list with the expected rows. */
	private static RecyclerView showPage(JournalActivity journal, int position, int rows) throws InterruptedException {
		// No smooth scroll, so the page is switched at once.
		journal.viewPager.setCurrentItem(position, false);
		// Up to 200 rounds, each idling the looper two seconds and sleeping 10 ms of real time so
		// work outside the main looper can finish; after that the page counts as never loaded.
		for (int i = 0; i < 200; i++) {
			idle();
			// The fragment is looked up by page position in the adapter's own list, and stays null
			// until that page has been created.
			androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) journal.pagerAdapter.fragments.get(position);
			if (fragment != null && fragment.getView() != null) {
				RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
				// Both counts must match: the adapter may hold the rows before the list has laid
				// them out, and rowTitle reads laid-out children. With rows 0 this returns as soon
				// as the page has a view.
				if (list.getAdapter().getItemCount() == rows && list.getChildCount() == rows) return list;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("page " + position + " never showed " + rows + " rows");
	}

	private static String rowTitle(RecyclerView list, int row) {
		// Child order matches screen order only when every row is laid out, which showPage ensures
		// for these short lists.
		return ((TextView) list.getChildAt(row).findViewById(R.id.text_view)).getText().toString();
	}

	@Test
	public void journalEntryOpensTheUpgradeScreenWithoutTheEntitlement() {
		// The purchase flag is false here, since it is cleared after every test, so the entry
		// leads to the upgrade screen.
		Intent intent = tapJournalEntry();
		assertEquals(UpgradeActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void journalShowsSavedReadingsAndDayCardsNewestFirst() throws Exception {
		JournalActivity journal = openJournal();
		// Page 0 holds the readings; newest first puts readings[1], saved one hour ago, above
		// readings[0], saved two hours ago.
		RecyclerView list = showPage(journal, 0, 2);
		assertEquals("Reading 2", rowTitle(list, 0));
		assertEquals("Reading 1", rowTitle(list, 1));

		list = showPage(journal, 1, 2);
		// Day-card rows are titled with the drawn card's name in capitals, the newer card first.
		assertEquals(dayCards[1].getFirstCard().name.toUpperCase(), rowTitle(list, 0));
		assertEquals(dayCards[0].getFirstCard().name.toUpperCase(), rowTitle(list, 1));
		// The day-card page is the one journalDay marks.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(journal).getBoolean("journalDay", false));
	}

	@Test
	public void eachEntryReopensOnItsOwnContent() throws Exception {
		JournalActivity journal = openJournal();
		// Row 1 is the older reading, readings[0], given the newest-first order.
		showPage(journal, 0, 2).getChildAt(1).performClick();
		Intent intent = shadowOf(journal).getNextStartedActivity();
		ReadingPagerActivity pager = Robolectric.buildActivity(ReadingPagerActivity.class, intent).setup().get();
		idle();
		// The pager must open on the tapped reading, not on the newest one.
		assertEquals(readings[0].id, pager.getCurrentReading().id);
		assertEquals("Reading 1", pager.getCurrentReading().customTitle);

		// Row 1 of the day-card page is dayCards[0], the two-day-old card.
		showPage(journal, 1, 2).getChildAt(1).performClick();
		intent = shadowOf(journal).getNextStartedActivity();
		CardPagerActivity cards = Robolectric.buildActivity(CardPagerActivity.class, intent).setup().get();
		idle();
		// A day card opens in the card pager on its own card, with the saved day reading attached.
		assertEquals(dayCards[0].getFirstCard(), cards.currentCard());
		assertEquals(dayCards[0].id, cards.reading.id);
	}

	@Test
	public void noteEditedOnASavedReadingIsKept() throws Exception {
		JournalActivity journal = openJournal();
		showPage(journal, 0, 2).getChildAt(1).performClick();
		Intent intent = shadowOf(journal).getNextStartedActivity();
		ReadingPagerActivity pager = Robolectric.buildActivity(ReadingPagerActivity.class, intent).setup().get();
		idle();
		// The info button puts the overlay fragment in R.id.frame; the overlay's second page holds
		// the reading editor.
		tap(pager.findViewById(R.id.button_info));
		SpreadPagerFragment overlay = (SpreadPagerFragment) pager.getSupportFragmentManager().findFragmentById(R.id.frame);
		overlay.viewPager.setCurrentItem(1, false);
		idle();
		ReadingEditorFragment editor = null;
		// The editor is found by type among all the fragments the manager holds, since the
		// overlay's pager creates it.
		for (androidx.fragment.app.Fragment f : pager.getSupportFragmentManager().getFragments()) {
			if (f instanceof ReadingEditorFragment) editor = (ReadingEditorFragment) f;
		}
		((EditText) editor.findViewByTag("reading_notes")).setText("Ask again in spring");
		// Scrolled to the end so that the last row is laid out and can be tapped.
		editor.recyclerView.scrollToPosition(editor.recyclerView.getAdapter().getItemCount() - 1);
		idle();
		// The last row is the Save button.
		tap(editor.recyclerView.getChildAt(editor.recyclerView.getChildCount() - 1).findViewById(R.id.button));

		// A fresh activity built from the same intent reloads the reading, so the note must come
		// from storage and the title must survive the save unchanged.
		pager = Robolectric.buildActivity(ReadingPagerActivity.class, intent).setup().get();
		assertEquals(readings[0].id, pager.getCurrentReading().id);
		assertEquals("Ask again in spring", pager.getCurrentReading().notes);
		assertEquals("Reading 1", pager.getCurrentReading().customTitle);
	}

	@Test
	public void deletingEmptiesOnlyThePageShown() throws Exception {
		JournalActivity journal = openJournal();
		// A long press deletes one reading once confirmed.
		showPage(journal, 0, 2).getChildAt(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("Reading 1", rowTitle(showPage(journal, 0, 1), 0));

		// The menu of the day-card page deletes all day cards, once confirmed.
		showPage(journal, 1, 2);
		// The options menu depends on the page shown, so it is rebuilt after switching to the
		// day-card page.
		journal.invalidateOptionsMenu();
		idle();
		// On this page, item 0 is expected to be the delete-all entry, checked by its title.
		android.view.MenuItem deleteAll = shadowOf(journal).getOptionsMenu().getItem(0);
		assertEquals("Delete all day cards", deleteAll.getTitle().toString());
		journal.onOptionsItemSelected(deleteAll);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The day cards are gone, while the readings page still shows its one remaining row.
		showPage(journal, 1, 0);
		showPage(journal, 0, 1);
	}

	/**
	 * Taps an export button, checks that it asks the system file picker to create the named
	 * document, answers with a file URI in the cache directory and returns every CSV row read from
	 * that file, header first.
	 */
	private List<String[]> export(ExportActivity export, int button, String fileName) throws Exception {
		tap(export.findViewById(button));
		Intent picker = shadowOf(export).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
		assertEquals(fileName, picker.getStringExtra(Intent.EXTRA_TITLE));
		File file = new File(export.getCacheDir(), fileName);
		// Delivers the picker's result straight to the activity, as if the user had chosen this
		// file.
		shadowOf(export).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		try (CSVReader reader = new CSVReader(new FileReader(file))) {
			return reader.readAll();
		}
	}

	@Test
	public void journalWithoutDayCardsShowsTheirEmptyState() throws Exception {
		// With true the two readings stay, as page 0 still shows two rows below, so only the
		// day-card page is left empty.
		TarotApp.database.deleteAllReadings(db, true);
		JournalActivity journal = openJournal();
		showPage(journal, 0, 2);
		journal.viewPager.setCurrentItem(1, false);
		idle();
		// With no day cards, page 1 holds an info fragment in day-card mode instead of a list.
		DayCardInfoFragment empty = (DayCardInfoFragment) journal.pagerAdapter.fragments.get(1);
		assertTrue(empty.dayCardMode);
		assertNotNull(empty.getView());
	}

	@Test
	public void cancelledFilePickerWritesNothing() {
		ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();
		tap(export.findViewById(R.id.button_readings));
		Intent picker = shadowOf(export).getNextStartedActivityForResult().intent;
		File file = new File(export.getCacheDir(), "tarot_readings.csv");
		// The cancelled result still carries a data URI, so the test shows that the URI alone does
		// not get the file written.
		shadowOf(export).receiveResult(picker, Activity.RESULT_CANCELED, new Intent().setData(Uri.fromFile(file)));
		assertFalse(file.exists());
	}

	@Test
	public void settingsEntryOpensTheExport() {
		AppUtils.purchaseAcknowledged = true;
		PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		idle();
		SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.frame);
		// Clicking the preference directly must start the export screen.
		fragment.findPreference("exportPref").performClick();
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(ExportActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void exportWritesDayCardsReadingsAndNotesAsCsv() throws Exception {
		// One card note inserted straight into the card_note table; its comma and quotes test CSV
		// quoting.
		ContentValues note = new ContentValues();
		note.put("card_id", 5);
		note.put("type", 1);
		note.put("notes", "Stern, \"fair\"");
		db.insert("card_note", null, note);
		ExportActivity export = Robolectric.buildActivity(ExportActivity.class).setup().get();

		List<String[]> rows = export(export, R.id.button_daycards, "tarot_day_cards.csv");
		// A header plus one row per day card.
		assertEquals(3, rows.size());
		assertEquals("date,number,title,reversed,notes", String.join(",", rows.get(0)));
		// Rows are ordered newest first, so row 2 is the older day card, dayCards[0], which
		// carries the quoted note.
		ReadingCard older = dayCards[0].getFirstPosition();
		assertEquals(String.join("|", dayCards[0].getDateString(), "" + older.card.id, older.card.name,
				"" + older.reversed, dayCards[0].notes), String.join("|", rows.get(2)));
		String text = new String(Files.readAllBytes(new File(export.getCacheDir(), "tarot_day_cards.csv").toPath()));
		// The raw file must hold the note wrapped in quotes with each inner quote doubled, as CSV
		// requires.
		assertTrue(text, text.contains("\"He said \"\"wait\"\", then left\""));

		rows = export(export, R.id.button_readings, "tarot_readings.csv");
		assertEquals(3, rows.size());
		// Every readings row is 69 columns wide, the header included.
		assertEquals(69, rows.get(0).length);
		String[] newest = rows.get(1);
		assertEquals(69, newest.length);
		// Row 1 is the newest reading, readings[1]; columns 0 to 3 hold its date, spread name,
		// title and question.
		assertEquals(readings[1].getDateString(), newest[0]);
		assertEquals(readings[1].spread.name, newest[1]);
		assertEquals("Reading 2", newest[2]);
		assertEquals("Where, and when?", newest[3]);
		// From column 5 on, each card takes four columns: position name at 5+4i, card name at 7+4i
		// and reversed at 8+4i, so for the first card that is columns 5, 7 and 8.
		for (int i = 0; i < readings[1].cards.size(); i++) {
			ReadingCard card = readings[1].cards.get(i);
			assertEquals(card.position.name, newest[5 + 4 * i]);
			assertEquals(card.card.name, newest[7 + 4 * i]);
			assertEquals("" + card.reversed, newest[8 + 4 * i]);
		}
		// Column 68, the last one, must be empty, so the reading has to fill fewer card groups
		// than a row holds.
		assertEquals("", newest[68]);

		rows = export(export, R.id.button_notes, "tarot_card_notes.csv");
		// A header plus the one inserted note; the row holds the card id, the card's name from the
		// repository and the note.
		assertEquals(2, rows.size());
		assertEquals("5|" + TarotApp.repository.getCard(5).name + "|Stern, \"fair\"", String.join("|", rows.get(1)));
	}
}
