/*
 * Drives the purchase flow through real screens: each test seeds BillingClient with owned
 * purchases or an unreachable store, starts HomeActivity, whose start restores purchases
 * (subscriptions first, then in-app products), and then checks the static AppUtils flags, the
 * journal and save gates, the restored tier with its letter, and what UpgradeActivity shows.
 * AppUtils statics and BillingClient are the state that all the tests share, so any purchase has
 * to be added before startHome, or the restore at start will not see it.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.JournalActivity;
import com.zalverel.tarotcore.activity.LetterActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.view.GalaxyButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.reading.TextItem;
import app.style.Reading;
import tarot.TarotApp;
import app.reading.UpgradeLetterItems;
import app.ui.MoreMenuItem;

/**
 * The store stand-in answers unpaid unless the test itself adds an owned purchase. Each test starts
 * from a fresh process state (the billing statics as a new process has them) and leaves one.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {

	@Before
	@After
	public void freshProcess() {
		BillingClient.reset();
		// A new BillingHelper clears callback, the field that
		// ownedSpreadPacksSetTheTierThatTheLetterFollows reads as the restored tier.
		AppUtils.billingHelper = new BillingHelper();
		AppUtils.purchaseAcknowledged = false;
		AppUtils.autoDayCardEnabled = false;
		AppUtils.hasProPackage = false;
		AppUtils.currentReading = null;
	}

	/**
	 * The main looper is paused under Robolectric, so posted callbacks, animations and delayed
	 * billing answers run only when its clock is advanced here.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Sends a down event and an up event 50 ms later at (5,5), so the view's own touch handling
	 * runs as it would for a finger; the 2000 ms idle lets the click, any animation and any
	 * activity start settle.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		idle(2000);
	}

	/**
	 * The 1000 ms idle gives the asynchronous billing queries that home's start sends time to
	 * answer before any test reads AppUtils.
	 */
	private static HomeActivity startHome() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle(1000);
		return home;
	}

	private static UpgradeActivity openUpgrade(Intent intent) {
		UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
		idle(500);
		return upgrade;
	}

	@Test
	public void unpaidJournalOpensTheUpgradeScreenWithBothPlans() {
		HomeActivity home = startHome();
		assertFalse(AppUtils.purchaseAcknowledged);
		// With nothing owned, the journal entry starts UpgradeActivity instead of JournalActivity.
		tap(home.findViewById(R.id.home_journal));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), next.getComponent().getClassName());

		UpgradeActivity upgrade = openUpgrade(next);
		assertEquals("$19.99 per year", upgrade.yearText.getText().toString());
		assertEquals("$2.99 per month", upgrade.monthText.getText().toString());
		// The new-user offer exists, so the yearly plan shows its trial.
		assertEquals(View.VISIBLE, upgrade.yearTrialText.getVisibility());
		assertEquals(upgrade.getString(R.string.button_start_trial), upgrade.subscribeButton.text);

		// Tapping the monthly plan's border selects its radio and clears the yearly one, so only
		// one plan is ever chosen.
		upgrade.monthBorder.performClick();
		assertTrue(upgrade.monthRadio.isChecked());
		assertFalse(upgrade.yearRadio.isChecked());
	}

	@Test
	public void subscribeRunsThePurchaseFlowWhichEndsUnpaid() {
		HomeActivity home = startHome();
		UpgradeActivity upgrade = openUpgrade(new Intent(home, UpgradeActivity.class));
		tap(upgrade.subscribeButton);

		// The flow was launched and the store answered USER_CANCELED: the screen closes, nobody is pro.
		assertTrue(upgrade.isFinishing());
		assertFalse(AppUtils.purchaseAcknowledged);
		// An unpaid user still sees NO_ADS as the first More-menu item.
		assertEquals(MoreMenuItem.NO_ADS, MoreMenuItem.getVisibleItems()[0]);
		tap(home.findViewById(R.id.home_journal));
		assertEquals(UpgradeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ownedSubscriptionIsRestoredAtStartAndOpensTheGates() {
		// This runs before startHome, because purchases are read only by the restore that home's
		// start triggers.
		BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, BillingHelper.SUBSCRIPTION_ID);
		HomeActivity home = startHome();

		assertTrue(AppUtils.purchaseAcknowledged);
		tap(home.findViewById(R.id.home_journal));
		assertEquals(JournalActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		MoreMenuItem[] more = MoreMenuItem.getVisibleItems();
		// For a subscriber, SUBSCRIPTIONS is the last More-menu item.
		assertEquals(MoreMenuItem.SUBSCRIPTIONS, more[more.length - 1]);

		// Saving the live reading now stores it instead of opening the upgrade screen.
		AppUtils.currentReading = new Reading(TarotApp.repository.getSpread(3));
		// The live reading is built from spread 3 and given its positions, so the pager opened
		// with live_reading has something to save.
		TarotApp.repository.fillSpreadPositions(AppUtils.currentReading);
		ReadingPagerActivity pager = Robolectric.buildActivity(ReadingPagerActivity.class,
				new Intent(home, ReadingPagerActivity.class).putExtra("live_reading", true)).setup().get();
		idle(500);
		long saved = DatabaseUtils.queryNumEntries(TarotApp.openReadableDatabase(), "saved_spread");
		// Menu item 3 saves the reading: for a subscriber it adds one saved_spread row, and no
		// upgrade screen follows.
		assertTrue(shadowOf(pager).clickMenuItem(3));
		assertEquals(saved + 1, DatabaseUtils.queryNumEntries(TarotApp.openReadableDatabase(), "saved_spread"));
		assertNull(shadowOf(pager).getNextStartedActivity());
	}

	@Test
	public void ownedSpreadPacksSetTheTierThatTheLetterFollows() {
		// A bundled pack counts 2 and each single spread 1: 4 spreads give the pro tier.
		BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, "sp_gtp_aceofstars_love_1020");
		BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, "spread_a");
		BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, "spread_b");
		HomeActivity home = startHome();

		assertEquals(OfferTier.GTPRO, AppUtils.billingHelper.callback);
		// Owning spreads sets a tier but never counts as the subscription.
		assertFalse(AppUtils.purchaseAcknowledged);
		// The restored tier's offer is the upgrade letter, whose sixth paragraph follows the tier.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(LetterActivity.class.getName(), next.getComponent().getClassName());
		LetterActivity letter = Robolectric.buildActivity(LetterActivity.class, next).setup().get();
		idle(500);
		UpgradeLetterItems items = (UpgradeLetterItems) letter.getSupportFragmentManager().findFragmentById(R.id.frame);
		String grandfather = letter.getString(R.string.letter_6_grandfather);
		boolean found = false;
		// Scans the letter's items for a TextItem whose content equals the grandfather paragraph;
		// null content is skipped, not compared.
		for (Object item : items.items) {
			found |= item instanceof TextItem && ((TextItem) item).content != null
					&& grandfather.equals(((TextItem) item).content.toString());
		}
		assertTrue(found);

		// The upgrade screen then shows the tier's own offer.
		UpgradeActivity upgrade = openUpgrade(new Intent(home, UpgradeActivity.class));
		assertEquals(upgrade.getString(R.string.offer_gtpro), upgrade.messageText.getText().toString());
	}

	@Test
	public void aSubscriberWhoAlsoBoughtSpreadsGetsNoTierAndNoOffer() {
		BillingClient.addOwnedPurchase(BillingClient.ProductType.INAPP, "sp_gtp_aceofstars_love_1020");
		// The in-app pack is listed first, but the restore queries subscriptions first, so the
		// subscription wins: no tier is set and no letter is started.
		BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, BillingHelper.SUBSCRIPTION_ID);
		HomeActivity home = startHome();

		assertTrue(AppUtils.purchaseAcknowledged);
		assertNull(AppUtils.billingHelper.callback);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void unavailableBillingShowsUnableToConnect() {
		// Set before the screen opens: billing setup then fails, BillingClientHolder reports the
		// offers as loaded anyway, and the screen shows its connection message with the free
		// button disabled.
		BillingClient.setBillingUnavailable(true);
		UpgradeActivity upgrade = openUpgrade(new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class));

		TextView message = upgrade.findViewById(R.id.message);
		assertNotNull(message);
		assertTrue(message.getText().toString().startsWith("Unable to connect"));
		GalaxyButton button = upgrade.findViewById(R.id.button_free);
		assertFalse(button.isEnabled());
	}
}
