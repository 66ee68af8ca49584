/*
 * Robolectric tests for the card gallery reached from the home screen's cards entry, the card
 * pager it opens, and the pager's notes tab and share. Static helpers tap views with real touch
 * events, read the intent each tap starts and build the next activity from it, so a test walks
 * from home to gallery to pager in turn. Gallery adapter positions include section headers, which
 * is why card indexes and positions differ. Billing and purchase state set by a test is cleared
 * after each one. A content provider that inserts nothing is registered to test sharing when the
 * image store refuses a picture.
 */
package com.zalverel.tarotcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.fragment.CardGridListFragment;
import com.zalverel.tarotcore.view.GalaxyButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.billing.AppUtils;
import app.billing.BillingHelper;
import app.reading.CardDetailFragment;
import app.reading.CardTab;
import app.style.Arcana;
import app.style.CardTextKind;
import app.style.TarotCard;
import tarot.TarotApp;

/**
 * Issue 4: from the home screen's "cards" entry, the gallery of the 78 cards, its grid/list/zoom
 * menu, the card pager opened on a tapped card, the card's note, the return to the gallery and
 * the share.
 */
@RunWith(RobolectricTestRunner.class)
public class CardGalleryTest {

	@After
	public void unpaid() {
		// Owned purchases and the app's static flags persist across tests in one process, so each
		// is cleared here.
		BillingClient.reset();
		AppUtils.purchaseAcknowledged = false;
		AppUtils.autoDayCardEnabled = false;
	}

	static void idle() {
		// 700 ms of looper time lets the animations and delayed posts these screens start run to
		// their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
	}

	/** A finger's tap: down and up, then the release animation ends and the click runs. */
	static void tap(View view) {
		// The finger stays down for 100 ms of looper time before it lifts; the idle afterwards
		// lets the release animation end so that the click runs.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
	}

	/** The intent the home screen's entry starts. */
	static Intent fromHome(int entry) {
		// visible() attaches the window so that touch events reach the views.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		idle();
		tap(home.findViewById(entry));
		Intent intent = shadowOf(home).getNextStartedActivity();
		// Null here would mean the tap started nothing.
		assertNotNull(intent);
		return intent;
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		idle();
		return activity;
	}

	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Anything not VISIBLE is skipped along with its whole subtree, so hidden or gone texts
		// never count.
		if (view.getVisibility() != View.VISIBLE) return;
		// Empty texts are left out; the rest are gathered depth first, in layout order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** The view bound to the adapter position, scrolled into view first. */
	static View itemAt(RecyclerView list, int position) {
		// Scroll, then idle, so the list binds a holder for the position; without the idle the
		// lookup below can find none.
		list.scrollToPosition(position);
		idle();
		RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
		assertNotNull("position " + position, holder);
		return holder.itemView;
	}

	/** The card's picture in a gallery row or cell (the view that carries the card). */
	static View cardView(View item) {
		// A plain view tagged with a card is itself the card picture; otherwise the row or cell is
		// searched for its image view, falling back to the item itself.
		if (item.getTag() instanceof TarotCard && !(item instanceof ViewGroup)) return item;
		View image = item.findViewById(R.id.image_view);
		return image != null ? image : item;
	}

	static CardGridListActivity gallery() {
		return start(CardGridListActivity.class, fromHome(R.id.home_cards));
	}

	/** Taps the card at the adapter position and opens the pager with the intent it starts. */
	static CardPagerActivity openCard(CardGridListActivity gallery, int position) {
		// Positions here are adapter positions, headers included.
		RecyclerView list = gallery.currentGridFragment().recyclerView;
		tap(cardView(itemAt(list, position)));
		Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(CardPagerActivity.class.getName(), intent.getComponent().getClassName());
		return start(CardPagerActivity.class, intent);
	}

	/** A tap on the card in the pager shows the overlay with its name and text tabs. */
	static void showOverlay(CardPagerActivity pager) {
		// The pager's first child is the list that holds its pages; the page at the current item
		// is looked up there.
		RecyclerView pages = (RecyclerView) pager.pager.getChildAt(0);
		View card = pages.getLayoutManager().findViewByPosition(pager.pager.getCurrentItem()).findViewById(R.id.card_front);
		card.performClick();
		idle();
		// tintedBars is taken as the sign that the overlay is showing.
		assertTrue(pager.tintedBars);
	}

	@Test
	public void homeCardsShowsTheDeckUnderFiveHeaders() {
		CardGridListActivity gallery = gallery();
		CardGridListFragment grid = gallery.currentGridFragment();
		RecyclerView.Adapter adapter = grid.recyclerView.getAdapter();
		assertEquals(78, grid.items.size());
		// Five header rows sit among the 78 cards, one at each arcana's startIndex, with view type
		// 1.
		assertEquals(78 + 5, adapter.getItemCount());
		for (Arcana arcana : Arcana.values()) {
			assertEquals(1, adapter.getItemViewType(arcana.startIndex));
			assertTrue(texts(itemAt(grid.recyclerView, arcana.startIndex)).contains(gallery.getString(arcana.titleRes)));
		}
		// Position 24 holds the card at index 22 (see the position and index pairs below), which
		// should be Ace of Wands.
		assertEquals("Ace of Wands", ((TarotCard) cardView(itemAt(grid.recyclerView, 24)).getTag()).name);
	}

	@Test
	public void gridListAndZoomChangeTheLayoutAndAreKeptAfterRecreate() {
		ActivityController<CardGridListActivity> controller =
				Robolectric.buildActivity(CardGridListActivity.class, fromHome(R.id.home_cards)).setup().visible();
		idle();
		CardGridListActivity gallery = controller.get();
		// Menu item 12 leaves a non-grid (list) layout, 11 brings the grid back and 14 adds one
		// column, as the asserts check.
		assertTrue(shadowOf(gallery).clickMenuItem(12));
		assertFalse(gallery.currentGridFragment().recyclerView.getLayoutManager() instanceof GridLayoutManager);
		assertTrue(shadowOf(gallery).clickMenuItem(11));
		int columns = ((GridLayoutManager) gallery.currentGridFragment().recyclerView.getLayoutManager()).getSpanCount();
		assertTrue(shadowOf(gallery).clickMenuItem(14));
		assertEquals(columns + 1, ((GridLayoutManager) gallery.currentGridFragment().recyclerView.getLayoutManager()).getSpanCount());

		// recreate() rebuilds the activity, so the column count and the list mode must come back
		// from saved state.
		controller.recreate();
		idle();
		gallery = controller.get();
		assertEquals(columns + 1, ((GridLayoutManager) gallery.currentGridFragment().recyclerView.getLayoutManager()).getSpanCount());
		assertTrue(shadowOf(gallery).clickMenuItem(12));
		controller.recreate();
		idle();
		assertFalse(controller.get().currentGridFragment().recyclerView.getLayoutManager() instanceof GridLayoutManager);
	}

	@Test
	public void zoomStopsAtTwoAndAtEightColumnsAndShuffleDropsTheHeaders() {
		CardGridListActivity gallery = gallery();
		// Ten presses of item 13 and then of item 14 overshoot, which shows the column count is
		// held between 2 and 8.
		for (int i = 0; i < 10; i++) shadowOf(gallery).clickMenuItem(13);
		assertEquals(2, ((GridLayoutManager) gallery.currentGridFragment().recyclerView.getLayoutManager()).getSpanCount());
		for (int i = 0; i < 10; i++) shadowOf(gallery).clickMenuItem(14);
		assertEquals(8, ((GridLayoutManager) gallery.currentGridFragment().recyclerView.getLayoutManager()).getSpanCount());

		// After item 15 the adapter holds the 78 cards with no headers, and the fragment's list is
		// the same object as the shared card list.
		assertTrue(shadowOf(gallery).clickMenuItem(15));
		CardGridListFragment grid = gallery.currentGridFragment();
		assertEquals(78, grid.recyclerView.getAdapter().getItemCount());
		assertTrue(grid.items == AppUtils.cardList);
	}

	@Test
	public void aTappedCardOpensThePagerOnItWithItsNameAndTexts() {
		// Turned on before the pagers open; the test reads the WAITE tab below.
		PreferenceManager.getDefaultSharedPreferences(TarotApp.appContext).edit().putBoolean("enableAEWaite", true).commit();
		// the first card, a suit card (Ace of Wands) and the last card, by adapter position
		int[] positions = {1, 24, 82};
		// Each position minus the headers before it gives the index: 1-1=0, 24-2=22 and 82-5=77.
		int[] indexes = {0, 22, 77};
		for (int i = 0; i < positions.length; i++) {
			TarotCard card = (TarotCard) TarotApp.repository.cards.get(indexes[i]);
			// A fresh gallery each round, since each opened card starts a new pager.
			CardPagerActivity pager = openCard(gallery(), positions[i]);
			assertEquals(indexes[i], pager.pager.getCurrentItem());
			showOverlay(pager);
			assertEquals(card.name.toUpperCase(), pager.titleView.getText().toString());
			idle();
			List<String> shown = texts(pager.cardFragment.getView());
			assertTrue(shown.toString(), shown.contains(card.getText(CardTextKind.KEYWORDS)));
			assertEquals(pager.getString(R.string.tab_card_general), pager.tabLayout.getTabAt(0).getText().toString());
			List<String> more = tabTexts(pager, CardTab.MORE);
			assertTrue(more.toString(), more.contains(card.getText(CardTextKind.AFFIRMATION)));
			// The INDICATE text is shown without its square brackets, so these are stripped before
			// comparing.
			assertTrue(more.toString(), more.contains(card.getText(CardTextKind.INDICATE).replaceAll("[\\[\\]]", "")));
			List<String> waite = tabTexts(pager, CardTab.WAITE);
			assertTrue(waite.toString(), waite.containsAll(List.of(card.getText(CardTextKind.WAITE), card.getText(CardTextKind.WAITE_REVERSED))));
			// The last card, index 77, has no next page to swipe to.
			if (indexes[i] < 77) {
				pager.pager.setCurrentItem(indexes[i] + 1, true);
				idle();
				assertEquals(TarotApp.repository.cards.get(indexes[i] + 1), pager.currentCard());
			}
		}
	}

	/** The texts of the card page's tab. */
	static List<String> tabTexts(CardPagerActivity pager, CardTab tab) {
		// A tab's place in tabTypes is its page index in the inner pager; its fragment is then
		// taken from childFragments by tab.
		pager.cardFragment.pager.setCurrentItem(pager.cardFragment.tabTypes.indexOf(tab), false);
		idle();
		return texts(pager.cardFragment.childFragments.get(tab).getView());
	}

	/** The notes page of the card shown in the pager (purchase needed for the tab). */
	static CardDetailFragment notesPage(CardPagerActivity pager) {
		showOverlay(pager);
		int tab = pager.cardFragment.tabTypes.indexOf(CardTab.CARD_NOTES);
		// indexOf gives -1 when the notes tab is absent, as it is without the purchase.
		assertTrue(tab >= 0);
		pager.cardFragment.pager.setCurrentItem(tab, false);
		idle();
		return (CardDetailFragment) pager.cardFragment.childFragments.get(CardTab.CARD_NOTES);
	}

	static void saveNote(CardDetailFragment notes, String text) {
		((EditText) notes.findViewByTag("reading_notes")).setText(text);
		// The first visible GalaxyButton in the notes page is tapped as its save button.
		tap(button(notes.getView()));
	}

	static GalaxyButton button(View view) {
		// Searches depth first and returns the first visible GalaxyButton found, or null when
		// there is none.
		if (view instanceof GalaxyButton && view.getVisibility() == View.VISIBLE) return (GalaxyButton) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				GalaxyButton found = button(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void aNoteIsKeptWithTheCardAndGoneWhenCleared() {
		// An owned subscription with the app's subscription id, so the notes tab is offered.
		BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, BillingHelper.SUBSCRIPTION_ID);
		CardGridListActivity gallery = gallery();
		// Card index 2 sits at adapter position 3, behind the first header.
		TarotCard card = (TarotCard) TarotApp.repository.cards.get(2);
		SQLiteDatabase db = TarotApp.database.getReadableDatabase();

		saveNote(notesPage(openCard(gallery, 3)), "Trust the quiet voice");
		assertEquals("Trust the quiet voice", TarotApp.database.getCardNote(db, card.id));

		CardDetailFragment notes = notesPage(openCard(gallery, 3));
		assertTrue(texts(notes.getView()).contains("Trust the quiet voice"));
		// This tap reopens the text field, which saveNote then empties.
		tap(button(notes.getView())); // Edit
		saveNote(notes, "");
		// Clearing stores an empty string, which is what reads back here.
		assertEquals("", TarotApp.database.getCardNote(db, card.id));
		assertFalse(texts(notesPage(openCard(gallery, 3)).getView()).contains("Trust the quiet voice"));
	}

	@Test
	public void theNotesTabNeedsThePurchase() {
		CardPagerActivity pager = openCard(gallery(), 1);
		showOverlay(pager);
		assertFalse(pager.cardFragment.tabTypes.contains(CardTab.CARD_NOTES));
		assertTrue(pager.cardFragment.tabTypes.contains(CardTab.ASSOCIATIONS));
	}

	@Test
	public void backReturnsToTheGalleryOnTheCardLastShown() {
		ActivityController<CardGridListActivity> host =
				Robolectric.buildActivity(CardGridListActivity.class, fromHome(R.id.home_cards)).setup().visible();
		idle();
		CardGridListActivity gallery = host.get();
		RecyclerView list = gallery.currentGridFragment().recyclerView;
		// Position 24 opens the pager on card index 22.
		tap(cardView(itemAt(list, 24)));
		ActivityController<CardPagerActivity> opened =
				Robolectric.buildActivity(CardPagerActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().visible();
		// The gallery is paused and stopped, as it would be behind the pager.
		host.pause().stop();
		CardPagerActivity pager = opened.get();
		pager.pager.setCurrentItem(77, false); // swiped on to the King of Pentacles
		idle();
		pager.getOnBackPressedDispatcher().onBackPressed();
		idle();
		assertTrue(pager.isFinishing());
		Intent result = shadowOf(pager).getResultIntent();
		TarotCard shown = (TarotCard) TarotApp.repository.cards.get(77);
		// Back finishes with a result that carries the id of the card last shown, not of the one
		// tapped.
		assertEquals(shown.id, result.getIntExtra("card_id", -1));

		opened.pause().stop().destroy();
		// The result goes to the gallery before it restarts; the exit callback's mapping
		// afterwards should bring the last shown card into view.
		gallery.onActivityReenter(Activity.RESULT_OK, result);
		host.restart().resume();
		gallery.exitCallback.onMapSharedElements(new ArrayList<>(), new java.util.HashMap<>());
		idle();
		// Card index 77 sits at adapter position 82, after all five headers.
		View item = list.getLayoutManager().findViewByPosition(82);
		assertNotNull(item);
		assertEquals(shown, cardView(item).getTag());
	}

	@Test
	public void shareSendsTheWatermarkedCardWithItsNameAndKeywords() {
		CardPagerActivity pager = openCard(gallery(), 24);
		TarotCard card = pager.currentCard();
		// the picture goes to the gallery's image store
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		ShadowContentResolver store = shadowOf(pager.getContentResolver());
		// Sets the insert ids so that the picture the share inserts lands on the URI registered
		// below, whose stream collects the bytes written.
		store.setNextDatabaseIdForInserts(0);
		Uri stored = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
		store.registerOutputStream(stored, picture);
		// Menu item 6 starts the share chooser, as the asserts check.
		assertTrue(shadowOf(pager).clickMenuItem(6));
		Intent chooser = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text starts with the card name, a blank line and the card's keywords.
		assertTrue(text, text.startsWith(card.name + "\n\n" + card.getText(CardTextKind.KEYWORDS)));
		assertTrue(text, text.endsWith("http://cards.example"));
		// The stream is the inserted image's URI, and the picture's bytes were written to it.
		assertEquals(stored, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(picture.size() > 0);

		// when the image store refuses the picture, the text goes alone
		Robolectric.setupContentProvider(RefusingImageStore.class, MediaStore.AUTHORITY);
		assertTrue(shadowOf(pager).clickMenuItem(6));
		send = shadowOf(pager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		// With no picture attached, the send intent is typed as plain text.
		assertEquals("text/plain", send.getType());
	}

	/** An image store that stores nothing, as one without the storage permission. */
	public static class RefusingImageStore extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		/**
		 * Returning null is how this store refuses an insert.
		 */
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
