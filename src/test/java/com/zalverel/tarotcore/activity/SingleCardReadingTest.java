/*
 * Robolectric tests drive the single-card flow from the home screen through the shuffle, cut and
 * pick screens to the reading, and check that a paused shuffle screen lets go of the shake sensor
 * and how a dealt card is placed and reversed. The static helpers idle, touch, tap, open, texts,
 * shuffleCutAndDraw and pick move the main looper's clock and feed touches, and SpreadReadingTest
 * calls them too. Screens hand over through the intents that Robolectric records, and the shared
 * reading lives in the static AppUtils.currentReading. The pick writes that reading, and the
 * reading screen reads it.
 */
package com.zalverel.tarotcore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.view.CutCardLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import app.billing.AppUtils;
import app.cardview.CardFanLayout;
import app.cardview.FlipCardView;
import app.cardview.ResizingImageView;
import app.cardview.SlotLayoutParams;
import app.reading.CardPagerFragment;
import app.style.CardTextKind;
import app.style.Reading;
import app.style.TarotCard;
import app.ui.DealEndAnimationListener;
import tarot.TarotApp;

/**
 * Issue 6: the home screen's "single card" shuffles, cuts, lets the user pick one of the 78 cards
 * and shows it face down, then face up with its name and texts; and the dealing and reversal rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleCardReadingTest {

	/**
	 * Robolectric runs posted tasks and animation frames only as the main looper's clock is moved,
	 * so every helper idles to let timed work such as shuffle, deal and flip animations finish.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void touch(View view, int action, float x, float y) {
		// Down time and event time are both now and metaState is 0, and the coordinates are in the
		// receiving view's own space because the event goes straight to that view.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger's tap at x, y: down, then up 50 ms later. */
	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// The 50 ms gap keeps the gesture well under the platform's long-press timeout, so it
		// registers as a plain tap.
		idle(50);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// The intent must name the expected class, so a wrong screen fails here rather than later
		// with a cast error; an intent without a component would throw here.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup runs create, start and resume, and visible attaches the window so views get laid
		// out and can take touches; the 100 ms idle lets the first posted work run.
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		idle(100);
		return activity;
	}

	/** The texts shown under a view. */
	static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		// A view that is INVISIBLE or GONE adds nothing, and its children are skipped with it.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Buttons and EditTexts are TextViews too. Text goes in depth-first child order, each
		// followed by a newline, so a visible group holding "A" and a GONE "B" gives "A\n".
		if (view instanceof TextView) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Shuffles twice, cuts into three piles and draws; returns the pick screen's intent. */
	static Intent shuffleCutAndDraw(ShuffleActivity shuffle) {
		tap(shuffle.shuffleCards, 100, 100);
		// drawStarted is true while a shuffle animation plays and is clear again after 1500 ms;
		// the second tap checks that a shuffle can be started again.
		assertTrue(shuffle.drawStarted);
		idle(1500);
		assertFalse(shuffle.drawStarted);
		tap(shuffle.shuffleCards, 100, 100);
		assertTrue("a second shuffle plays", shuffle.drawStarted);
		idle(1500);

		// stateButton switches the screen into cut mode. Each pile in the cut layout carries its
		// slot in SlotLayoutParams.state, so the set {1, 2, 3} means three separate piles.
		CardGalleryTest.tap(shuffle.stateButton);
		idle(1500);
		CutCardLayout cut = shuffle.cutCards;
		assertEquals(View.VISIBLE, cut.getVisibility());
		Set<Byte> slots = new HashSet<>();
		for (int i = 0; i < cut.getChildCount(); i++) {
			slots.add(((SlotLayoutParams) cut.getChildAt(i).getLayoutParams()).state);
		}
		assertEquals(Set.of((byte) 1, (byte) 2, (byte) 3), slots);

		// Go joins the piles back into one child, then starts the pick screen.
		// getNextStartedActivity removes the intent it returns, so a second call would not see it.
		CardGalleryTest.tap(shuffle.goButton);
		idle(1000);
		assertEquals(1, cut.getChildCount());
		return shadowOf(shuffle).getNextStartedActivity();
	}

	/** Picks the cards of the left column from the top, one a time; returns the reading's intent. */
	static Intent pick(SelectCardsActivity select, int count) {
		for (int i = 0; i < count; i++) {
			View card = select.cardChooser.getChildAt(i);
			// Each card is touched 10 px right of and 1 px below its top-left corner, the same
			// point the reachability check uses. Down and up are sent with no pause.
			touch(select.cardChooser, MotionEvent.ACTION_DOWN, card.getLeft() + 10, card.getTop() + 1);
			touch(select.cardChooser, MotionEvent.ACTION_UP, card.getLeft() + 10, card.getTop() + 1);
			// 1100 ms per card lets each deal animation end before the next touch, and the final
			// 600 ms lets the reading screen be started.
			idle(1100);
		}
		idle(600);
		return shadowOf(select).getNextStartedActivity();
	}

	@Test
	public void singleCardShufflesCutsPicksAndShowsTheCard() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		idle(100);
		CardGalleryTest.tap(home.findViewById(R.id.home_single_card));
		ShuffleActivity shuffle = open(ShuffleActivity.class, shadowOf(home).getNextStartedActivity());
		SelectCardsActivity select = open(SelectCardsActivity.class, shuffleCutAndDraw(shuffle));

		// all 78 cards lie face down, and each can be reached by the finger
		assertEquals(78, select.cardChooser.getChildCount());
		// findCardAt is asked at each card's touch point; 78 distinct results prove that no card
		// is shadowed at that point by another.
		Set<TarotCard> reachable = new HashSet<>();
		for (int i = 0; i < 78; i++) {
			View card = select.cardChooser.getChildAt(i);
			reachable.add(select.cardChooser.findCardAt(card.getLeft() + 10, card.getTop() + 1).imageSource);
		}
		assertEquals(78, reachable.size());

		// The card is read before the pick because pick(select, 1) touches child 0.
		TarotCard picked = ((ResizingImageView) select.cardChooser.getChildAt(0)).imageSource;
		Intent dealt = pick(select, 1);
		ReadingPagerActivity reading = open(ReadingPagerActivity.class, dealt);
		// The deal put the picked card into the first position of the shared reading.
		assertSame(picked, AppUtils.currentReading.cards.get(0).card);
		idle(2000);

		FlipCardView card = reading.readingFragment.flipView.cards.get(0);
		// A dealt card starts face down with its back as the current view; a tap on the back turns
		// it.
		assertFalse(card.flipped);
		assertSame(card.backView, card.getCurrentView());
		tap(card.backView, 10, 10);
		idle(2000);
		assertTrue(card.flipped);
		assertSame(card.frontView, card.getCurrentView());

		// a tap on its face opens the card's pages with its texts
		tap(card.frontView, 10, 10);
		idle(2000);
		// The card's pages open as an overlay in R.id.frame; the collected text goes in as the
		// failure message so a miss shows what was on screen.
		assertTrue(reading.overlayShown);
		CardPagerFragment pages = (CardPagerFragment) reading.getSupportFragmentManager().findFragmentById(R.id.frame);
		assertSame(picked, pages.card);
		String shown = texts(pages.requireView());
		assertTrue(shown, shown.contains(picked.getText(CardTextKind.KEYWORDS)));

		// started again after the process lost the live reading, the screen closes
		AppUtils.currentReading = null;
		// With AppUtils.currentReading cleared, the same intent no longer finds a reading, and the
		// screen finishes during setup.
		assertTrue(Robolectric.buildActivity(ReadingPagerActivity.class, dealt).setup().get().isFinishing());
	}

	@Test
	public void thePausedShuffleScreenReleasesTheShakeSensorInCutModeToo() {
		ActivityController<ShuffleActivity> controller = Robolectric.buildActivity(ShuffleActivity.class, CardGalleryTest.fromHome(R.id.home_single_card)).setup().visible();
		ShuffleActivity shuffle = controller.get();
		// The shadow sensor manager records registered listeners, so registration can be checked
		// without a real sensor.
		ShadowSensorManager sensors = shadowOf(shuffle.sensorManager);
		// The listener has to be dropped on pause even when the screen is in cut mode, not only in
		// shuffle mode.
		CardGalleryTest.tap(shuffle.stateButton);
		idle(1500);
		assertFalse(shuffle.shuffleMode);
		controller.pause();
		assertFalse(sensors.hasListener(shuffle.shakeListener));

		// back in shuffle mode after the pause, the shake sensor is heard again
		controller.resume();
		// After the resume the screen is still in cut mode; switching back to shuffle mode has to
		// register the listener again.
		CardGalleryTest.tap(shuffle.stateButton);
		idle(1500);
		assertTrue(shuffle.shuffleMode);
		assertTrue(sensors.hasListener(shuffle.shakeListener));
	}

	@Test
	public void aDealtCardTakesTheFirstEmptyPositionAndIsReversedOnlyWhenAllowed() {
		// Spread 3 has three positions. onAnimationEnd(null) runs the end-of-deal step directly,
		// with no animation, and each call fills the first empty position.
		AppUtils.currentReading = new Reading(TarotApp.repository.getSpread(3));
		SelectCardsActivity select = Robolectric.buildActivity(SelectCardsActivity.class).setup().get();
		TarotCard first = (TarotCard) TarotApp.repository.cards.get(5);
		TarotCard second = (TarotCard) TarotApp.repository.cards.get(9);
		new DealEndAnimationListener(select, new ResizingImageView(select), first).onAnimationEnd(null);
		new DealEndAnimationListener(select, new ResizingImageView(select), second).onAnimationEnd(null);
		assertSame(first, AppUtils.currentReading.cards.get(0).card);
		assertSame(second, AppUtils.currentReading.cards.get(1).card);
		assertEquals(null, AppUtils.currentReading.cards.get(2).card);

		// With reversal off, none of the 100 deals may come out reversed. With it on, the check is
		// statistical: it fails only when none of the 100 deals comes out reversed.
		for (boolean allowed : new boolean[]{false, true}) {
			int reversed = 0;
			for (int i = 0; i < 100; i++) {
				AppUtils.currentReading = new Reading(TarotApp.repository.getSpread(1));
				AppUtils.currentReading.useReverse = allowed;
				new DealEndAnimationListener(select, new ResizingImageView(select), first).onAnimationEnd(null);
				reversed += AppUtils.currentReading.cards.get(0).reversed ? 1 : 0;
			}
			assertTrue("reversed " + reversed + " of 100, allowed " + allowed, allowed ? reversed > 0 : reversed == 0);
		}
	}
}
