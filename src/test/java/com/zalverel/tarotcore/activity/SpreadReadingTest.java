/*
 * Robolectric tests follow a spread from the home screen's list of packages through its
 * description, a question, the shuffle and the pick to the reading. The reading is then checked
 * for flip state across recreation, its overlay, sharing and saving, and for the gates that lock
 * spreads, saving and favourites behind a purchase. The helpers spreadList, page, description,
 * count and openFaceUpCard open screens and read rows or database counts. State passes between
 * screens through intents and the static AppUtils fields, which unpaid resets after each test.
 */
package com.zalverel.tarotcore.activity;

import static com.zalverel.tarotcore.activity.SingleCardReadingTest.idle;
import static com.zalverel.tarotcore.activity.SingleCardReadingTest.open;
import static com.zalverel.tarotcore.activity.SingleCardReadingTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.hemisphere3.tarot.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

import java.util.HashSet;
import java.util.Set;

import app.billing.AppUtils;
import app.billing.BillingHelper;
import app.cardview.FlipCardView;
import app.reading.RecyclerFragment;
import app.reading.SpreadPagerFragment;
import app.style.ReadingCard;
import app.style.TarotCard;
import tarot.TarotApp;

/**
 * Issue 7: from the home screen's "spreads", the list of spread packages, a spread's description,
 * the setup with a question, the shuffle and pick, the reading with its overlay, and the gates on
 * locked spreads, saving and favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SpreadReadingTest {

	@After
	public void unpaid() {
		BillingClient.reset();
		AppUtils.currentReading = null;
		AppUtils.purchaseAcknowledged = false;
		AppUtils.autoDayCardEnabled = false;
	}

	static SpreadListPagerActivity spreadList() {
		// Opens the home screen, taps "spreads" and waits 500 ms so the list's pages can build.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		idle(100);
		CardGalleryTest.tap(home.findViewById(R.id.home_spreads));
		SpreadListPagerActivity list = open(SpreadListPagerActivity.class, shadowOf(home).getNextStartedActivity());
		idle(500);
		return list;
	}

	/** The rows of a spread list page. */
	static RecyclerView page(SpreadListPagerActivity list, int position) {
		// With smoothScroll false the pager jumps straight to the page. The idle lets its fragment
		// create its views, and the adapter's fragments are indexed by tab position.
		list.viewPager.setCurrentItem(position, false);
		idle(500);
		RecyclerFragment fragment = (RecyclerFragment) list.pagerAdapter.fragments.get(position);
		return fragment.requireView().findViewById(R.id.recycler_view);
	}

	static Intent description(int spreadId) {
		// The description screen takes the spread id in the "spread" extra.
		return new Intent(TarotApp.appContext, SpreadDescriptionActivity.class).putExtra("spread", spreadId);
	}

	static int count(String sql) {
		// The query must return one integer in its first row and column; COUNT(*) always gives one
		// row, and an empty result would throw at getInt.
		Cursor cursor = TarotApp.database.getReadableDatabase().rawQuery(sql, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void theListShowsThePackagesAndOpensAFreeSpreadButGatesTheLockedOne() {
		SpreadListPagerActivity list = spreadList();
		// Three packages for a user without a purchase, each tab named after the category of
		// spread 1, 4 or 6.
		assertEquals(3, list.tabLayout.getTabCount());
		assertEquals(TarotApp.repository.getSpread(1).category.name, list.tabLayout.getTabAt(0).getText());
		assertEquals(TarotApp.repository.getSpread(4).category.name, list.tabLayout.getTabAt(1).getText());
		assertEquals(TarotApp.repository.getSpread(6).category.name, list.tabLayout.getTabAt(2).getText());

		RecyclerView everyday = page(list, 0);
		assertEquals(3, everyday.getAdapter().getItemCount());
		assertTrue(texts(everyday).contains("PAST PRESENT FUTURE"));
		// The third row of the first package opens the description for spread 3.
		CardGalleryTest.tap(everyday.getChildAt(2));
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(SpreadDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(3, intent.getIntExtra("spread", 0));

		// swiping through a free package's descriptions never reaches a locked spread
		RecyclerView deeper = page(list, 1);
		CardGalleryTest.tap(deeper.getChildAt(1));
		SpreadDescriptionActivity twoPaths = open(SpreadDescriptionActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Two Paths", twoPaths.spread.name);
		for (int i = 0; i < twoPaths.viewPager.getAdapter().getItemCount(); i++) {
			assertFalse(twoPaths.getSpreadAt(i).locked);
		}

		// the Horseshoe (pro) shows a lock and opens the upgrade screen
		View horseshoe = page(list, 2).getChildAt(0);
		assertEquals(View.VISIBLE, horseshoe.findViewById(R.id.lock).getVisibility());
		CardGalleryTest.tap(horseshoe);
		assertEquals(UpgradeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSpreadGoesFromItsDescriptionWithAQuestionThroughThePickToItsReading() throws Exception {
		SpreadDescriptionActivity description = open(SpreadDescriptionActivity.class, description(3));
		CardGalleryTest.tap(description.shuffleButton);
		BeginReadingActivity begin = open(BeginReadingActivity.class, shadowOf(description).getNextStartedActivity());
		((EditText) begin.pickerFragment.findViewByTag("reading_question")).setText("Where am I heading?");
		// The question is typed on the setup screen before the shuffle, and it must still be on
		// the reading after three cards are picked.
		CardGalleryTest.tap(begin.shuffleButton);
		ShuffleActivity shuffle = open(ShuffleActivity.class, shadowOf(begin).getNextStartedActivity());
		SelectCardsActivity select = open(SelectCardsActivity.class, SingleCardReadingTest.shuffleCutAndDraw(shuffle));
		Intent intent = SingleCardReadingTest.pick(select, 3);

		assertEquals("Where am I heading?", AppUtils.currentReading.question);
		// The card ids go into a set, so three entries prove three different cards.
		Set<Integer> cards = new HashSet<>();
		for (ReadingCard card : AppUtils.currentReading.cards) {
			cards.add(card.card.id);
		}
		assertEquals(3, cards.size());

		// one card turned up, then the screen is rotated: only that card comes back face up
		ActivityController<ReadingPagerActivity> controller = Robolectric.buildActivity(ReadingPagerActivity.class, intent).setup().visible();
		idle(2500);
		FlipCardView first = controller.get().readingFragment.flipView.cards.get(0);
		SingleCardReadingTest.tap(first.backView, 10, 10);
		idle(2000);
		assertTrue(first.flipped);
		// recreate destroys the activity and builds it again from its saved state. Only the card
		// turned before it may come back face up.
		controller.recreate();
		idle(2000);
		ReadingPagerActivity reading = controller.get();
		assertTrue(reading.readingFragment.flipView.cards.get(0).flipped);
		assertFalse(reading.readingFragment.flipView.cards.get(1).flipped);

		// "show all" turns up the rest, one card each 300 ms from its own thread
		CardGalleryTest.tap(reading.showAllButton);
		for (int i = 0; i < 30 && !reading.readingFragment.flipView.cards.get(2).flipped; i++) {
			Thread.sleep(100);
			idle(100);
		}
		idle(1000);
		for (FlipCardView card : reading.readingFragment.flipView.cards) {
			assertTrue(card.flipped);
			assertTrue(card.getCurrentView() == card.frontView);
		}

		// the overlay lists each position with its card
		CardGalleryTest.tap(reading.infoButton);
		idle(1000);
		SpreadPagerFragment overlay = (SpreadPagerFragment) reading.getSupportFragmentManager().findFragmentById(R.id.frame);
		RecyclerView rows = overlay.requireView().findViewById(R.id.recycler_view);
		assertEquals(3, rows.getAdapter().getItemCount());
		String shown = "";
		for (int i = 0; i < 3; i++) {
			// A RecyclerView binds only the rows that fit on screen, so each row is scrolled into
			// view and its text added; repeated text does no harm to the contains checks.
			rows.scrollToPosition(i);
			idle(200);
			shown += texts(rows);
		}
		for (ReadingCard card : AppUtils.currentReading.cards) {
			// Rows show both the position and the card name in upper case.
			assertTrue(shown, shown.contains(card.position.name.toUpperCase()));
			assertTrue(shown, shown.contains(card.card.name.toUpperCase()));
		}
		assertEquals(1, overlay.viewPager.getAdapter().getItemCount()); // the notes page needs the entitlement

		// share: the text names each position with its card, and the spread's picture goes with it
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		// registerOutputStream ties the content uri the insert yields to the byte stream, so the
		// picture written there lands in picture. Menu item 6 starts a chooser whose EXTRA_INTENT
		// is the send intent.
		ShadowContentResolver store = shadowOf(reading.getContentResolver());
		store.setNextDatabaseIdForInserts(0);
		Uri stored = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		store.registerOutputStream(stored, picture);
		assertTrue(shadowOf(reading).clickMenuItem(6));
		Intent share = shadowOf(reading).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(stored, share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(picture.size() > 0);
		for (ReadingCard card : AppUtils.currentReading.cards) {
			// The share text has one "position: card" pair for each dealt card.
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(card.position.name + ": " + card.card.name));
		}
		// when the image store refuses the picture, the text goes alone
		Robolectric.setupContentProvider(CardGalleryTest.RefusingImageStore.class, MediaStore.AUTHORITY);
		assertTrue(shadowOf(reading).clickMenuItem(6));
		share = shadowOf(reading).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("text/plain", share.getType());

		// a face-up card opens the card pager on it, before and after the reading is saved
		openFaceUpCard(reading, 1);
		// with the entitlement, save stores the reading with its question and cards
		AppUtils.purchaseAcknowledged = true;
		assertTrue(shadowOf(reading).clickMenuItem(3));
		assertEquals(1, count("SELECT COUNT(*) FROM saved_spread WHERE spread_id = 3 AND question = 'Where am I heading?'"));
		int id = AppUtils.currentReading.id;
		// The card pager opened after the save carries the saved reading's id in "reading_id".
		assertEquals(id, openFaceUpCard(reading, 2).getIntent().getIntExtra("reading_id", -1));
		// There is one saved_spread_card row per position, 0-based, and each holds the card dealt
		// there.
		for (int i = 0; i < 3; i++) {
			assertEquals(1, count("SELECT COUNT(*) FROM saved_spread_card WHERE saved_spread_id = " + id
					+ " AND position = " + i + " AND card_id = " + AppUtils.currentReading.cards.get(i).card.id));
		}
	}

	/** A tap on the face-up card i of the reading table opens the card pager on it, with its position's texts. */
	static CardPagerActivity openFaceUpCard(ReadingPagerActivity reading, int i) {
		// Card i must already be face up; the tap on its front opens CardPagerActivity on that
		// card, with the bars tinted and the title in upper case.
		SingleCardReadingTest.tap(reading.readingFragment.flipView.cards.get(i).frontView, 10, 10);
		idle(1000);
		CardPagerActivity pager = open(CardPagerActivity.class, shadowOf(reading).getNextStartedActivity());
		TarotCard card = AppUtils.currentReading.cards.get(i).card;
		assertEquals(card, pager.currentCard());
		assertTrue(pager.tintedBars);
		assertEquals(card.name.toUpperCase(), pager.titleView.getText().toString());
		// The pager's texts include the name of the card's position in upper case.
		assertTrue(texts(pager.cardFragment.getView()).contains(AppUtils.currentReading.cards.get(i).position.name.toUpperCase()));
		// back closes the texts, then returns to the reading table
		pager.getOnBackPressedDispatcher().onBackPressed();
		pager.getOnBackPressedDispatcher().onBackPressed();
		assertTrue(pager.isFinishing());
		assertNull(shadowOf(pager).getNextStartedActivity());
		return pager;
	}

	@Test
	public void aCardPickedForATappedPositionFillsIt() {
		// With no reading set, the description screen has to provide the reading that the picked
		// card is written into.
		AppUtils.currentReading = null;
		SpreadDescriptionActivity description = open(SpreadDescriptionActivity.class, description(4));
		View spread = description.findViewById(R.id.spread_layout);
		((android.view.ViewGroup) spread).getChildAt(1).performClick();
		TextView position = description.findViewById(R.id.position_text);
		assertEquals(View.VISIBLE, position.getVisibility());
		assertEquals("WHAT LIES BEHIND", position.getText().toString());

		// A lone ACTION_UP at (1, 1) with zero times is sent to the select button, and it is
		// enough to start the picker.
		description.findViewById(R.id.select_card).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		idle(500);
		Intent pick = shadowOf(description).getNextStartedActivity();
		assertEquals(CardGridListActivity.class.getName(), pick.getComponent().getClassName());
		// The picker is started in select mode; the result's "card_id" 10 fills the tapped
		// position, index 1, and position 0 stays empty.
		assertTrue(pick.getBooleanExtra("select_card", false));
		shadowOf(description).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("card_id", 10));
		assertEquals(10, AppUtils.currentReading.cards.get(1).card.id);
		assertNull(AppUtils.currentReading.cards.get(0).card);

		// in the list, scrolled down and back, only the dealt card is faded, and it cannot be picked
		PreferenceManager.getDefaultSharedPreferences(description).edit().putBoolean("showGrid", false).commit();
		CardGridListActivity picker = CardGalleryTest.start(CardGridListActivity.class, pick);
		RecyclerView list = picker.currentGridFragment().recyclerView;
		// 40 steps of 300 px down, then 40 back up, so rows are recycled both ways. After each
		// step every bound card row is checked, and only card 10 may be faded to 0.5, with no
		// tolerance.
		for (int step = 0; step < 80; step++) {
			list.scrollBy(0, step < 40 ? 300 : -300);
			idle(50);
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i);
				if (row.getTag() instanceof TarotCard) {
					boolean dealt = ((TarotCard) row.getTag()).id == 10;
					assertEquals(dealt ? 0.5f : 1f, CardGalleryTest.cardView(row).getAlpha(), 0f);
				}
			}
		}
		// A tap on the dealt card must not pick it, so the picker stays open.
		View dealt = CardGalleryTest.itemAt(list, 10);
		assertEquals(10, ((TarotCard) dealt.getTag()).id);
		CardGalleryTest.tap(CardGalleryTest.cardView(dealt));
		assertFalse(picker.isFinishing());
	}

	@Test
	public void saveAndFavouritesStayGatedWithoutTheEntitlement() {
		SpreadDescriptionActivity description = open(SpreadDescriptionActivity.class, description(4));
		// Without the entitlement the favourite star is GONE.
		View favourite = description.findViewById(R.id.favorite_button);
		assertEquals(View.GONE, favourite.getVisibility());

		// "go directly to spread" deals every position and opens the reading
		CardGalleryTest.tap(description.autoButton);
		ReadingPagerActivity reading = open(ReadingPagerActivity.class, shadowOf(description).getNextStartedActivity());
		for (ReadingCard card : AppUtils.currentReading.cards) {
			assertNotNull(card.card);
		}
		// Without the entitlement, save opens the upgrade screen and writes no row.
		assertTrue(shadowOf(reading).clickMenuItem(3));
		assertEquals(UpgradeActivity.class.getName(), shadowOf(reading).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, count("SELECT COUNT(*) FROM saved_spread"));

		// A favourite inserted straight into the table adds no tab while there is no subscription.
		SQLiteDatabase db = TarotApp.database.getWritableDatabase();
		db.execSQL("INSERT INTO spread_favourite (_id, timestamp) VALUES (5, 1)");
		assertEquals(3, spreadList().tabLayout.getTabCount());

		// with a subscription the home screen restores, the favourites come first, the star
		// toggles a favourite and the pro package's spreads open
		BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, BillingHelper.SUBSCRIPTION_ID);
		SpreadListPagerActivity list = spreadList();
		assertEquals(4, list.tabLayout.getTabCount());
		assertEquals(list.getString(R.string.spread_favorites), list.tabLayout.getTabAt(0).getText());
		RecyclerView favourites = page(list, 0);
		assertNull(((RecyclerFragment) list.pagerAdapter.fragments.get(0)).category);
		assertEquals(1, favourites.getAdapter().getItemCount());
		assertTrue(texts(favourites).contains("TWO PATHS"));

		// With the subscription the star shows, and a click stores spread 4 as a favourite.
		description = open(SpreadDescriptionActivity.class, description(4));
		favourite = description.findViewById(R.id.favorite_button);
		assertEquals(View.VISIBLE, favourite.getVisibility());
		favourite.performClick();
		assertEquals(1, count("SELECT COUNT(*) FROM spread_favourite WHERE _id = 4"));

		// The favourites tab moves the pro package to index 3. Its first row now opens the
		// Horseshoe, and the auto deal fills its seven positions.
		CardGalleryTest.tap(page(list, 3).getChildAt(0));
		description = open(SpreadDescriptionActivity.class, shadowOf(list).getNextStartedActivity());
		assertEquals("Horseshoe", description.spread.name);
		CardGalleryTest.tap(description.autoButton);
		open(ReadingPagerActivity.class, shadowOf(description).getNextStartedActivity());
		assertEquals(7, AppUtils.currentReading.cards.size());
	}
}
