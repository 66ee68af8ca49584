/*
 * Tests the launcher home screen: it is launched through the manifest's launcher intent, tapped
 * with real down and up touch events, and checked by the intent each entry starts, the reading it
 * prepares and the theme it draws. The billing client is reset before each test and the static
 * purchase and auto day-card flags after it, so paid state never carries into another test.
 */
package com.zalverel.tarotcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.hemisphere3.tarot.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.billing.AppUtils;
import tarot.TarotApp;

/**
 * The launcher home screen: started through the manifest's launcher intent, each of its seven
 * entries starts the screen its handler names; dark theme by default, light with isDarkTheme=false.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Order matters: the tests index this array, e.g. ENTRIES[2] is the journal and ENTRIES[6] is
	 * "more".
	 */
	private static final int[] ENTRIES = {R.id.home_single_card, R.id.home_day_card, R.id.home_journal,
			R.id.home_spreads, R.id.home_cards, R.id.home_encyclopedia, R.id.home_more};

	@Before
	public void nothingOwned() {
		BillingClient.reset(); // the store stand-in owns nothing (unpaid: no offer is posted)
	}

	@After
	public void unpaid() {
		AppUtils.purchaseAcknowledged = false;
		AppUtils.autoDayCardEnabled = false;
	}

	private static HomeActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Proves the manifest's launcher resolves to HomeActivity before that activity is built.
		assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().visible().get();
		// Runs work posted during startup so the screen is settled before any tap.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** A finger's tap: down and up on the entry, then its release animation ends and clicks. */
	private static Intent tap(HomeActivity home, int id) {
		// Both events are at (10, 10), inside the entry's bounds.
		View entry = home.findViewById(id);
		long now = SystemClock.uptimeMillis();
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The release comes 100 ms after the press on the event clock, so it reads as a tap rather
		// than a long press.
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
		// 200 ms lets the release animation finish and perform the click; the result is null if
		// nothing started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void eachEntryStartsTheScreenItsHandlerNames() {
		HomeActivity home = launch();
		assertNotNull(home.getSupportActionBar());
		// The title is the app name in upper case.
		assertEquals(home.getString(R.string.app_name).toUpperCase(), home.titleView.getText().toString());

		Intent single = tap(home, ENTRIES[0]);
		assertEquals(ShuffleActivity.class.getName(), single.getComponent().getClassName());
		// The single-card entry prepares a reading on spread 1 before starting the shuffle screen.
		assertEquals(1, AppUtils.currentReading.spread.id);
		assertTrue(home.launching);

		Intent day = tap(home, ENTRIES[1]);
		assertEquals(CardPagerActivity.class.getName(), day.getComponent().getClassName());
		assertTrue(day.getBooleanExtra("day_card", false));

		// no purchase: the journal opens the upgrade screen
		assertEquals(UpgradeActivity.class.getName(), tap(home, ENTRIES[2]).getComponent().getClassName());
		assertEquals(SpreadListPagerActivity.class.getName(), tap(home, ENTRIES[3]).getComponent().getClassName());
		assertEquals(CardGridListActivity.class.getName(), tap(home, ENTRIES[4]).getComponent().getClassName());
		assertEquals(EncyclopediaActivity.class.getName(), tap(home, ENTRIES[5]).getComponent().getClassName());
		assertEquals(InfoActivity.class.getName(), tap(home, ENTRIES[6]).getComponent().getClassName());
	}

	@Test
	public void theJournalOpensWithAPurchase() {
		HomeActivity home = launch();
		// The flag is read when the entry is tapped, so setting it after launch is enough.
		AppUtils.purchaseAcknowledged = true;
		assertEquals(JournalActivity.class.getName(), tap(home, ENTRIES[2]).getComponent().getClassName());
	}

	@Test
	public void singleCardReversesOnlyWhenTheSettingIsOn() {
		HomeActivity home = launch();
		tap(home, ENTRIES[0]);
		assertFalse(AppUtils.currentReading.useReverse);
		// commit writes synchronously, so the very next tap reads the new value.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putBoolean("reverseCardPref", true).commit();
		tap(home, ENTRIES[0]);
		// spread 1 allows reversed cards (use_reverse)
		assertTrue(AppUtils.currentReading.useReverse);
	}

	@Test
	public void darkThemeByDefaultAndLightWhenThePreferenceIsOff() {
		HomeActivity dark = launch();
		assertTrue(dark.theme.darkMode);
		// The default dark theme draws the title in its white text colour.
		assertEquals(TarotApp.darkTheme.textColorWhite, dark.titleView.getCurrentTextColor());

		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isDarkTheme", false).commit();
		// Rerunning the application's onCreate rebuilds the shared theme from the stored
		// preference before the next launch.
		app.onCreate(); // the app starts again with the stored preference
		HomeActivity light = launch();
		assertFalse(light.theme.darkMode);
		assertEquals(0xFF000000, light.titleView.getCurrentTextColor());
	}
}
