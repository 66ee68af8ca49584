/*
 * Tests the "more" list, reached from home's last entry, and the screens its rows open: upgrade,
 * artist, learning chapters, the developer link, legal texts, display, settings and subscriptions.
 * It also hosts the static touch, start, list-reading and idle helpers that the other screen tests
 * import, so their timing applies to those tests too. The purchase flag is cleared after each test
 * because it changes which rows "more" lists.
 */
package com.zalverel.tarotcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hemisphere3.tarot.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.billing.AppUtils;
import app.reading.BaseListFragment;
import app.style.Label;
import tarot.TarotApp;

/**
 * "More" (InfoActivity, reached from the home screen's last entry) and what its rows open: the
 * artist, the learning chapters, the legal texts.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	@After
	public void unpaid() {
		AppUtils.purchaseAcknowledged = false;
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms, running every task that falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A finger's tap: down and up, then the release animation ends and clicks. */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		// Both events are at (5, 5), inside the view; 100 ms pass between them.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		idle(100);
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		// 300 ms lets the release animation end and perform the click.
		idle(300);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup creates, starts and resumes; visible attaches the window so views lay out; the
		// idle runs posted work.
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		idle(100);
		return activity;
	}

	/** The text view of list row i, scrolled into view. */
	static TextView row(RecyclerView list, int i) {
		// Scrolls and idles first because a row off screen has no view holder and
		// findViewHolderForAdapterPosition would give null.
		list.scrollToPosition(i);
		idle(50);
		// Null when the row has no text_view.
		return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_view);
	}

	static List<String> rows(RecyclerView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			TextView text = row(list, i);
			if (text != null) texts.add(text.getText().toString()); // image and spacer rows have none
		}
		return texts;
	}

	/** The texts of the list page a pager shows at position. */
	static List<String> pageTexts(FragmentActivity activity, int position) {
		// Page fragments are tagged "f" plus their position, as in the pager tests.
		BaseListFragment page = (BaseListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
		return rows(page.recyclerView);
	}

	static InfoActivity openMore() {
		HomeActivity home = start(HomeActivity.class, new Intent());
		idle(600);
		// Drains what home started on its own so the next intent read is the one the tap started.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the home screen started by itself
		}
		tap(home.findViewById(R.id.home_more));
		Intent more = shadowOf(home).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), more.getComponent().getClassName());
		return start(InfoActivity.class, more);
	}

	private static Intent tapRow(InfoActivity more, int i) {
		tap(row(more.menuView, i));
		return shadowOf(more).getNextStartedActivity();
	}

	@Test
	public void moreListsTheUpgradeRowUnpaidAndTheSubscriptionsRowPaid() {
		// Unpaid, the upgrade row is first; paid, it is gone and subscriptions come last, so row 6
		// is "Settings" unpaid and "Subscriptions" paid.
		List<String> unpaid = rows(openMore().menuView);
		assertEquals(List.of("Upgrade to Plus", "The artist", "Using the tarot", "More from the developer", "Legal",
				"Display", "Settings"), unpaid);

		AppUtils.purchaseAcknowledged = true;
		List<String> paid = rows(openMore().menuView);
		assertEquals(List.of("The artist", "Using the tarot", "More from the developer", "Legal", "Display", "Settings",
				"Subscriptions"), paid);
	}

	@Test
	public void eachRowOpensItsScreen() {
		InfoActivity more = openMore();
		assertEquals(UpgradeActivity.class.getName(), tapRow(more, 0).getComponent().getClassName());
		assertEquals(ArtistActivity.class.getName(), tapRow(more, 1).getComponent().getClassName());
		assertEquals(LearningActivity.class.getName(), tapRow(more, 2).getComponent().getClassName());
		Intent link = tapRow(more, 3);
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// The developer row opens a view intent for the app's configured link.
		assertEquals(more.getString(R.string.more_link_url), link.getDataString());

		// Legal offers its two screens.
		assertNull(tapRow(more, 4));
		// Legal starts nothing itself and shows a dialog whose items 0 and 1 open terms and
		// privacy.
		AlertDialog legal = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(legal.getListView()).performItemClick(0);
		idle(100);
		assertEquals(TermsActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		tapRow(more, 4);
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
		idle(100);
		assertEquals(PrivacyActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

		assertEquals(DisplayActivity.class.getName(), tapRow(more, 5).getComponent().getClassName());
		assertEquals(PreferenceActivity.class.getName(), tapRow(more, 6).getComponent().getClassName());

		AppUtils.purchaseAcknowledged = true;
		more = openMore();
		// Paid, row 6 is subscriptions, opened as a view intent on the store's subscription page.
		Intent subscriptions = tapRow(more, 6);
		assertEquals(Intent.ACTION_VIEW, subscriptions.getAction());
		assertTrue(subscriptions.getDataString().startsWith("https://play.google.com/store/account/subscriptions"));
	}

	@Test
	public void theArtistAndTheLegalScreensShowTheirTexts() {
		ArtistActivity artist = start(ArtistActivity.class, new Intent());
		// The artist screen has three section tabs, each titled by its header string.
		assertEquals(3, artist.tabLayout.getTabCount());
		assertEquals(artist.getString(R.string.artist_section_2_header), artist.tabLayout.getTabAt(1).getText().toString());
		assertTrue(pageTexts(artist, 0).contains(artist.getString(R.string.artist_section_1_text)));

		TermsActivity terms = start(TermsActivity.class, new Intent());
		// Each legal screen shows a single list fragment in its frame.
		BaseListFragment disclaimer = (BaseListFragment) terms.getSupportFragmentManager().findFragmentById(R.id.frame);
		assertTrue(rows(disclaimer.recyclerView).contains(terms.getString(R.string.legal_disclaimer_1)));

		PrivacyActivity privacy = start(PrivacyActivity.class, new Intent());
		BaseListFragment policy = (BaseListFragment) privacy.getSupportFragmentManager().findFragmentById(R.id.frame);
		assertTrue(rows(policy.recyclerView).contains(privacy.getString(R.string.privacy_5)));
	}

	@Test
	public void learningListsTheChaptersAndOpensEachOnesText() {
		InfoActivity more = openMore();
		LearningActivity learning = start(LearningActivity.class, tapRow(more, 2));
		List<Label> labels = TarotApp.repository.labels;
		List<String> titles = rows(learning.chaptersView);
		// One row per learning label, in the repository's order.
		assertEquals(labels.size(), titles.size());
		for (int i = 0; i < labels.size(); i++) {
			assertEquals(labels.get(i).title, titles.get(i));
			tap(row(learning.chaptersView, i));
			assertEquals(View.VISIBLE, learning.viewPager.getVisibility());
			// Tapping chapter i shows the pager on page i with that chapter's body only.
			assertEquals(i, learning.viewPager.getCurrentItem());
			assertEquals(List.of(labels.get(i).body), pageTexts(learning, i));
			// Back hides the pager and returns to the chapter list for the next round.
			learning.onBackPressed();
			assertEquals(View.VISIBLE, learning.chaptersView.getVisibility());
		}
		// In the pager a swipe moves to the next chapter.
		tap(row(learning.chaptersView, 0));
		// Setting page 1 stands for a swipe; the 500 ms idle lets the scroll settle and the page
		// fragment be created.
		learning.viewPager.setCurrentItem(1);
		idle(500);
		assertEquals(List.of(labels.get(1).body), pageTexts(learning, 1));
	}
}
