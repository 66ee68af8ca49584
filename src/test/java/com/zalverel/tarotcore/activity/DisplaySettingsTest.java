/*
 * Robolectric tests that work the display chooser and the settings screen through simulated
 * touches, then check both the default SharedPreferences and what other screens read from them:
 * the theme of home, "more" and the card pager, the card back in a reading, the reverse and
 * analytics flags, saved day-card rows and scheduled notification work. Touch, start and idle
 * helpers come from MoreScreensTest. A WorkManager is installed before each test and dropped after
 * it, and static purchase and Glide state is reset too, so no test inherits another's state. The
 * settings helpers find a row by key, scroll it into view and wait, because a RecyclerView binds
 * only rows on screen.
 */
package com.zalverel.tarotcore.activity;

import static com.zalverel.tarotcore.activity.MoreScreensTest.idle;
import static com.zalverel.tarotcore.activity.MoreScreensTest.start;
import static com.zalverel.tarotcore.activity.MoreScreensTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.hemisphere3.tarot.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.AppUtils;
import app.cardview.FlipCardView;
import app.style.Reading;
import tarot.TarotApp;
import com.zalverel.tarotcore.DayCardTest;
import com.zalverel.tarotcore.preference.CustomSwitchPreferenceCompat;

/**
 * The display and settings screens of "more": a display choice applies on every screen, and a
 * setting is stored where the code that uses it reads it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplaySettingsTest {
	/**
	 * Set before each test from the application context; prefs is the default preferences file
	 * that the screens write and the assertions read back.
	 */
	private Context context;
	private SharedPreferences prefs;

	@Before
	public void useASynchronousWorkManager() {
		context = TarotApp.appContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The settings code enqueues work through WorkManager, so one is present before any screen
		// opens; the notification test reads its queued work back.
		DayCardTest.installWorkManager(context);
	}

	@After
	public void reset() {
		// These are static and outlive a test: a true purchase flag would show the paid settings
		// file to the next test, and Glide keeps its singleton until torn down.
		DayCardTest.dropWorkManager(context);
		AppUtils.purchaseAcknowledged = false;
		Glide.tearDown();
	}

	private static View item(RecyclerView list, int position) {
		// findViewHolderForAdapterPosition gives null for a row not laid out, so this throws
		// unless the row is on screen; callers only use the first three positions of the display
		// lists.
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	@Test
	public void theLightChoiceTurnsTheHomeScreenAndTheCardPagerLight() {
		DisplayActivity display = start(DisplayActivity.class, new Intent());
		tap(item(display.backgroundsView, 1));
		// The default of true makes a missing key fail, so this proves the tap wrote false.
		assertFalse(prefs.getBoolean("isDarkTheme", true));
		assertFalse(display.theme.darkMode);

		HomeActivity home = start(HomeActivity.class, new Intent());
		assertFalse(home.theme.darkMode);
		// A light theme draws the title opaque black.
		assertEquals(0xFF000000, home.titleView.getCurrentTextColor());
		// The day_card extra is the same one the home screen's day entry sends.
		CardPagerActivity pager = start(CardPagerActivity.class, new Intent().putExtra("day_card", true));
		assertFalse(pager.theme.darkMode);
		assertEquals(R.drawable.background_light, pager.theme.getBackgroundResId(pager.getResources()));

		// and dark again
		tap(item(display.backgroundsView, 0));
		// A freshly started home screen reads the dark choice back, so the choice is not limited
		// to already open screens.
		assertTrue(start(HomeActivity.class, new Intent()).theme.darkMode);
	}

	@Test
	public void theChoiceShowsOnMoreAndOnHomeOnTheWayBack() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().visible();
		// Lets startup work post whatever it starts; the loop below drains those intents so the
		// next getNextStartedActivity is the one a tap caused.
		idle(600);
		while (shadowOf(home.get()).getNextStartedActivity() != null) {
			// what the home screen started by itself
		}
		// Light first, then dark, so the second pass checks switching back from a stored light
		// choice.
		for (boolean dark : new boolean[] {false, true}) {
			tap(home.get().findViewById(R.id.home_more));
			ActivityController<InfoActivity> more =
					Robolectric.buildActivity(InfoActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().visible();
			// The screen underneath is paused and stopped as on a real back stack, so the later
			// restart and resume run the code that re-reads the theme.
			home.pause().stop();
			// In the unpaid "more" list, position 5 is "Display" (Upgrade, The artist, Using the
			// tarot, More from the developer, Legal, Display).
			tap(MoreScreensTest.row(more.get().menuView, 5));
			ActivityController<DisplayActivity> display =
					Robolectric.buildActivity(DisplayActivity.class, shadowOf(more.get()).getNextStartedActivity()).setup().visible();
			more.pause().stop();
			tap(item(display.get().backgroundsView, dark ? 0 : 1));

			// Back, then destroy, then restart the screen below: the order Android uses when a
			// screen is left, so "more" and home are checked as they resume.
			display.get().getOnBackPressedDispatcher().onBackPressed();
			display.pause().stop().destroy();
			more.restart().resume();
			idle(100);
			assertEquals(dark, more.get().theme.darkMode);
			more.get().getOnBackPressedDispatcher().onBackPressed();
			more.pause().stop().destroy();
			home.restart().resume();
			idle(100);
			assertEquals(dark, home.get().theme.darkMode);
			// Dark draws the title white and light draws it black, e.g. the first pass expects
			// 0xFF000000.
			assertEquals(dark ? 0xFFFFFFFF : 0xFF000000, home.get().titleView.getCurrentTextColor());
		}
	}

	@Test
	public void theChosenCardBackIsTheOneShownFaceDownInAReading() throws Exception {
		// a back shown before the choice
		assertEquals(R.drawable.cardback, TarotApp.currentTheme.getCardbackResId(context));
		DisplayActivity display = start(DisplayActivity.class, new Intent());
		// Position 2 is the third back, stored under the one-based name "cardback3".
		tap(item(display.cardbacksView, 2));
		assertEquals("cardback3", prefs.getString("cardbackPref", null));

		// ReadingPagerActivity reads the reading from this static field rather than from its
		// intent, so it is set before the screen starts.
		AppUtils.currentReading = new Reading(TarotApp.repository.getSpread(3));
		ReadingPagerActivity reading = start(ReadingPagerActivity.class, new Intent());
		FlipCardView card = reading.readingFragment.flipView.cards.get(0);
		Bitmap back = null;
		// Glide decodes on its own threads and delivers on the main looper.
		for (int i = 0; i < 100 && back == null; i++) {
			// Sleeping lets Glide's own threads decode and idling runs the main-looper delivery;
			// 100 rounds of 50 ms allow about five seconds before back stays null and the
			// assertion fails.
			Thread.sleep(50);
			idle(50);
			Drawable drawable = card.backView.getDrawable();
			if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
				back = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
			}
		}
		// The centre pixel is sampled so edges and scaling of the bitmap do not affect the check.
		assertNotNull(back);
		// cardback3 is the green placeholder
		assertEquals(0xFF1E5A3A, back.getPixel(back.getWidth() / 2, back.getHeight() / 2));
	}

	private static PreferenceActivity openSettings() {
		// A new screen each time, since the list of settings is built when the screen starts from
		// the purchase flag then current.
		return start(PreferenceActivity.class, new Intent());
	}

	/**
	 * Only the screen's direct preferences, in display order; children of nested groups are not
	 * listed.
	 */
	private static List<String> keys(PreferenceActivity settings) {
		PreferenceScreen screen = settings.settingsFragment.getPreferenceScreen();
		List<String> keys = new ArrayList<>();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			keys.add(screen.getPreference(i).getKey());
		}
		return keys;
	}

	/** The row of the setting with this key, scrolled into view. */
	private static View row(PreferenceActivity settings, String key) {
		RecyclerView list = settings.settingsFragment.getListView();
		// The preference list's adapter maps a key to its adapter position, which the key-based
		// tests rely on instead of fixed indices.
		int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
		list.scrollToPosition(position);
		idle(50);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static void toggle(PreferenceActivity settings, String key) {
		// Clicks the switch widget itself, the control a finger would hit, then idles so the
		// change is written and the row rebinds.
		row(settings, key).findViewById(R.id.switch_widget).performClick();
		idle(50);
	}

	@Test
	public void settingsShowTheFreeFileUnpaidAndTheFullFilePaid() {
		List<String> free = List.of("playAudioPref", "vibratePref", "animatePref", "reverseCardPref", "reverseDayPref",
				"notificationPref", "notificationTimePref", "enableAEWaite", "useAnalyticsPref");
		assertEquals(free, keys(openSettings()));
		AppUtils.purchaseAcknowledged = true;
		List<String> full = new ArrayList<>(free);
		// Inserting at index 5 places autoDayCardPref after reverseDayPref and before
		// notificationPref; exportPref is appended last.
		full.add(5, "autoDayCardPref");
		full.add("exportPref"); // the journal's export screen
		assertEquals(full, keys(openSettings()));
	}

	@Test
	public void aSwitchedSettingIsStoredAndReadByTheCodeThatUsesIt() {
		PreferenceActivity settings = openSettings();
		// The switches start at the defaults the code reads.
		assertTrue(((SwitchCompat) row(settings, "playAudioPref").findViewById(R.id.switch_widget)).isChecked());
		assertFalse(((SwitchCompat) row(settings, "reverseCardPref").findViewById(R.id.switch_widget)).isChecked());

		// Home is kept open so each single-card tap builds a reading from the preference value
		// stored at that moment.
		HomeActivity home = start(HomeActivity.class, new Intent());
		idle(600);
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the home screen started by itself
		}
		toggle(settings, "reverseCardPref");
		// The default of false makes a missing key fail, so this proves the toggle wrote true.
		assertTrue(prefs.getBoolean("reverseCardPref", false));
		tap(home.findViewById(R.id.home_single_card));
		assertTrue(AppUtils.currentReading.useReverse); // reversed cards may be drawn
		toggle(settings, "reverseCardPref");
		tap(home.findViewById(R.id.home_single_card));
		// The second toggle returns the switch to off, and the next draw follows it.
		assertFalse(AppUtils.currentReading.useReverse); // no reversed draws

		toggle(settings, "useAnalyticsPref");
		// app.util.AppUtils is a separate class from the imported billing AppUtils; one toggle
		// turns reporting on, so it starts off.
		assertTrue(app.util.AppUtils.isReportingEnabled(context));
	}

	@Test
	@Config(qualifiers = "w320dp-h470dp")
	public void scrollingTheRecycledSwitchRowsBothWaysAndTogglingChangesOnlyTheToggledSetting() {
		for (boolean paid : new boolean[] {false, true}) {
			AppUtils.purchaseAcknowledged = paid; // the free and the full file
			PreferenceActivity settings = openSettings();
			RecyclerView list = settings.settingsFragment.getListView();
			PreferenceScreen screen = settings.settingsFragment.getPreferenceScreen();
			List<String> switches = new ArrayList<>();
			for (int i = 0; i < screen.getPreferenceCount(); i++) {
				// Only switch rows are collected; the time and export rows have no switch to
				// toggle.
				if (screen.getPreference(i) instanceof CustomSwitchPreferenceCompat) switches.add(screen.getPreference(i).getKey());
			}
			for (int i = 0; i < switches.size(); i++) {
				Map<String, Object> before = new HashMap<>(prefs.getAll());
				// Even i scrolls to the bottom, odd i to the top, so toggle brings the row into
				// view from either direction; e.g. i = 0 scrolls to the last row, then back up to
				// the first switch.
				list.scrollToPosition(i % 2 == 0 ? list.getAdapter().getItemCount() - 1 : 0);
				idle(50);
				toggle(settings, switches.get(i));
				for (String key : switches) {
					// The key is the failure message; for every switch, changed must equal being
					// the toggled one, catching a recycled row that writes under another key.
					assertEquals(key, key.equals(switches.get(i)), !before.get(key).equals(prefs.getAll().get(key)));
				}
			}
		}
	}

	@Test
	public void turningTheAutomaticDayCardOnSavesTodaysCard() {
		AppUtils.purchaseAcknowledged = true;
		PreferenceActivity settings = openSettings();
		// autoDayCardPref starts on in the paid file, so the first toggle turns it off and the
		// second on again.
		toggle(settings, "autoDayCardPref");
		assertFalse(prefs.getBoolean("autoDayCardPref", true));
		assertEquals(0, savedDayCards());
		toggle(settings, "autoDayCardPref");
		assertTrue(prefs.getBoolean("autoDayCardPref", false));
		// Turning it on saves exactly one row for today's card.
		assertEquals(1, savedDayCards());
	}

	private int savedDayCards() {
		// COUNT(*) always yields one row, so moveToNext succeeds and column 0 holds the count.
		Cursor cursor = TarotApp.database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM saved_spread WHERE spread_id = 2", null);
		cursor.moveToNext();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void aChosenNotificationTimeIsStoredAsHMmAndSchedulesTheNotification() throws Exception {
		PreferenceActivity settings = openSettings();
		TextView time = row(settings, "notificationTimePref").findViewById(R.id.time);
		// The time view stays empty until a time has been chosen.
		assertEquals("", time.getText().toString()); // nothing chosen yet
		tap(time);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets the picker to 19:05 and confirms with the positive button, as a user would.
		picker.updateTime(19, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);

		// Stored in 24-hour H:mm form, while the row shows it in 12-hour form.
		assertEquals("19:05", prefs.getString("notificationTimePref", null));
		assertEquals("7:05 PM", ((TextView) row(settings, "notificationTimePref").findViewById(R.id.time)).getText().toString());
		// The time is scheduled as unique work under this name, so one enqueued item is expected.
		List<WorkInfo> work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("GT_Notification").get();
		assertEquals(1, work.size());
		assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
	}
}
