/*
 * Checks the card of the day across its entry points: the home entry, the card pager, restarts of
 * the app, a simulated next day, the two workers run directly, the notification and the
 * home-screen widget. Results are read back through the saved_spread rows for spread 2 and through
 * getDaySpread, which the widget also calls. Before each test an in-memory WorkManager on
 * synchronous executors is installed, and after each test it is closed, together with any billing
 * state a test added. A new day is simulated by moving stored timestamps and preference dates back
 * by one day rather than changing the clock.
 */
package com.zalverel.tarotcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.android.billingclient.api.BillingClient;
import com.hemisphere3.tarot.R;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.HomeActivity;
import com.zalverel.tarotcore.activity.UpgradeActivity;
import com.zalverel.tarotcore.widget.DayCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.billing.AppUtils;
import app.billing.BillingHelper;
import app.billing.NotificationScheduler;
import app.reading.CardFragment;
import app.style.TarotCard;
import tarot.TarotApp;

/**
 * Card of the day: the day card drawn by CardRepository.getDaySpread, the daily work that
 * AppUtils.scheduleDailyCardWork and NotificationScheduler queue, the two workers (built as
 * WorkManager builds them), the notification and the DayCard widget.
 */
@RunWith(RobolectricTestRunner.class)
public class DayCardTest {
	/**
	 * The app context that TarotApp.setUp keeps, so that workers and activities built here share
	 * TarotApp's database and repository.
	 */
	private Context context;
	/**
	 * Default preferences holding autoDayCardPref, notificationPref, dayCardDate and
	 * dayCardFlipped, which the tests set or move.
	 */
	private SharedPreferences prefs;

	@Before
	public void useASynchronousWorkManager() {
		context = TarotApp.appContext;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Installed before each test, because scheduleDailyCardWork, the schedulers and the
		// workers all reach WorkManager.getInstance.
		installWorkManager(context);
	}

	@After
	public void dropTheWorkManager() {
		// savingTheDayCardFromItsPagerNeedsTheSubscription adds an owned subscription that would
		// otherwise stay owned in later tests.
		BillingClient.reset();
		AppUtils.purchaseAcknowledged = false;
		dropWorkManager(context);
	}

	/**
	 * work-testing is not served: an in-memory WorkManager on synchronous executors, as its test
	 * helper sets one up.
	 */
	public static void installWorkManager(Context context) {
		// Runnable::run runs each task on the calling thread, so enqueued work and its bookkeeping
		// have finished by the time the call returns.
		Executor sync = Runnable::run;
		Configuration configuration = new Configuration.Builder().setExecutor(sync).setTaskExecutor(sync).build();
		WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(sync), true));
	}

	public static void dropWorkManager(Context context) {
		// The work database is closed before the delegate is cleared, so the next test's install
		// opens a new one and no queued requests carry over.
		WorkManagerImpl.getInstance(context).getWorkDatabase().close();
		WorkManagerImpl.setDelegate(null);
	}

	private ListenableWorker.Result runWorker(Class<? extends ListenableWorker> type) {
		Executor sync = Runnable::run;
		// Parameters for a fresh run: a random id, empty input, no tags, first run attempt, and
		// the same synchronous executor.
		WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
				new WorkerParameters.RuntimeExtras(), 1, sync, new WorkManagerTaskExecutor(sync),
				WorkerFactory.getDefaultWorkerFactory(), null, null);
		// Builds the worker from its class name through the default factory, the same reflective
		// path WorkManager uses.
		ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
				.createWorkerWithDefaultFallback(context, type.getName(), parameters);
		// Calling doWork directly runs the worker synchronously on this thread; the cast needs the
		// type to extend Worker.
		return ((androidx.work.Worker) worker).doWork();
	}

	private int savedDayCards() {
		// Spread 2 is the card-of-the-day spread, so this counts the saved day cards.
		Cursor cursor = TarotApp.database.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM saved_spread WHERE spread_id = 2", null);
		// COUNT(*) always returns exactly one row, so a single moveToNext is enough.
		cursor.moveToNext();
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	/** Moves every stored date of the day card one day back, as if the next day had come. */
	private void moveStoredDatesOneDayBack() {
		// One day is 86400 here, so timestamps are moved back one day in the same unit as the
		// stored values.
		TarotApp.database.getWritableDatabase().execSQL("UPDATE saved_spread SET timestamp = timestamp - 86400");
		// Missing dates read as 0 and are moved back as well; commit is synchronous, so the next
		// opening sees the moved dates.
		prefs.edit().putLong("dayCardDate", prefs.getLong("dayCardDate", 0) - 86400)
				.putLong("dayCardFlipped", prefs.getLong("dayCardFlipped", 0) - 86400).commit();
	}

	private TarotCard todaysCard() {
		return TarotApp.repository.getDaySpread(TarotApp.database.getReadableDatabase()).getFirstCard();
	}

	/** The card page that the day-card screen opened by this intent shows. */
	private static CardFragment openDayCard(Intent intent) {
		// visible() attaches a window, so isShown in shownSide reflects real visibility, and the
		// idle runs the pager's fragment transactions.
		CardPagerActivity pager = Robolectric.buildActivity(CardPagerActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof CardFragment) return (CardFragment) fragment;
		}
		throw new AssertionError("no card page");
	}

	/** The side of the card in sight: R.id.card_back or R.id.card_front. */
	private static int shownSide(CardFragment page) {
		// Returns 0 when neither side is shown, which fails any equality check against a side id.
		return page.backImage.isShown() ? R.id.card_back : page.frontImage.isShown() ? R.id.card_front : 0;
	}

	private static Intent dayCardIntent() {
		return new Intent(TarotApp.appContext, CardPagerActivity.class).putExtra("day_card", true);
	}

	@Test
	public void fromHomeTheDayCardShowsItsBackThenItsFaceAndStaysTheSameThatDay() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View entry = home.findViewById(R.id.home_day_card);
		// A hand-made down/up pair on the home entry; the 300 ms idle lets the click start the
		// day-card screen.
		long now = SystemClock.uptimeMillis();
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		entry.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent intent = shadowOf(home).getNextStartedActivity();

		CardFragment page = openDayCard(intent);
		TarotCard card = page.card;
		assertEquals(todaysCard(), card);
		assertEquals(R.id.card_back, shownSide(page));
		// Tapping the back flips the card; the 600 ms idle lets the flip finish before the face is
		// checked.
		page.backImage.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(R.id.card_front, shownSide(page));
		// autoDayCardPref (default on): the home screen has put it in the journal as spread 2.
		assertEquals(1, savedDayCards());

		// Reopening the same day shows the same card, already face up.
		page = openDayCard(intent);
		assertEquals(card, page.card);
		assertEquals(R.id.card_front, shownSide(page));

		// The restart draws no new card and saves none: still one row.
		RuntimeEnvironment.getApplication().onCreate(); // the app starts again the same day
		assertEquals(card.id, openDayCard(intent).card.id);
		assertEquals(1, savedDayCards());
	}

	@Test
	public void savingTheDayCardFromItsPagerNeedsTheSubscription() {
		// With automatic saving off, the home screen saves nothing, so the count reflects only the
		// pager's save.
		prefs.edit().putBoolean("autoDayCardPref", false).commit();
		Robolectric.buildActivity(HomeActivity.class).setup();
		CardPagerActivity pager = Robolectric.buildActivity(CardPagerActivity.class, dayCardIntent()).setup().get();
		// Menu item 3 saves the card; without the subscription it opens the upgrade screen
		// instead.
		assertTrue(shadowOf(pager).clickMenuItem(3));
		assertEquals(UpgradeActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, savedDayCards());

		// A subscription that the home screen restores at the next start.
		BillingClient.addOwnedPurchase(BillingClient.ProductType.SUBS, BillingHelper.SUBSCRIPTION_ID);
		Robolectric.buildActivity(HomeActivity.class).setup();
		// Lets the restore's asynchronous answers set purchaseAcknowledged before the pager is
		// built.
		shadowOf(Looper.getMainLooper()).idle();
		pager = Robolectric.buildActivity(CardPagerActivity.class, dayCardIntent()).setup().get();
		assertTrue(shadowOf(pager).clickMenuItem(3));
		assertEquals(1, savedDayCards());
	}

	@Test
	public void theNextDayDrawsANewCardThatIsNotYesterdays() {
		ArrayList deck = TarotApp.repository.cards;
		// With only cards 5 and 9 in the deck, a card that is not yesterday's must be the other
		// one: if yesterday drew 5, today must draw 9.
		ArrayList<TarotCard> two = new ArrayList<>();
		two.add(TarotApp.repository.getCard(5));
		two.add(TarotApp.repository.getCard(9));
		TarotApp.repository.cards = two;
		try {
			int yesterday = openDayCard(dayCardIntent()).card.id;
			moveStoredDatesOneDayBack();
			CardFragment page = openDayCard(dayCardIntent());
			assertEquals(yesterday == 5 ? 9 : 5, page.card.id);
			assertEquals(R.id.card_back, shownSide(page));
		} finally {
			// Restores the full deck even if an assertion failed, since the repository is shared
			// by every test.
			TarotApp.repository.cards = deck;
		}
	}

	@Test
	public void midnightWorkerSavesAndNotifiesOnlyWhenTheSettingsAreOn() {
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		prefs.edit().putBoolean("autoDayCardPref", false).putBoolean("notificationPref", false).commit();
		// With both settings off the worker still succeeds, but it saves nothing and posts
		// nothing.
		assertEquals(ListenableWorker.Result.success(), runWorker(MidnightWorker.class));
		assertEquals(0, savedDayCards());
		assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

		prefs.edit().putBoolean("autoDayCardPref", true).putBoolean("notificationPref", true).commit();
		// Running the worker twice on the same day leaves one saved card, so a repeated run does
		// not duplicate it.
		runWorker(MidnightWorker.class);
		runWorker(MidnightWorker.class);
		assertEquals(1, savedDayCards());
		// The notification carries today's card name and uses the galaxy_tarot channel.
		Notification notification = shadowOf(notifications).getNotification(2332);
		assertEquals("galaxy_tarot", notification.getChannelId());
		assertEquals(todaysCard().name, notification.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void midnightWorkerUpdatesAPlacedDayCardWidget() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
		// Placing the widget runs DayCard.onUpdate, and the image's source resource id is compared
		// with the day card's drawable.
		int widgetId = widgets.createWidget(DayCard.class, R.layout.widget);
		ImageView image = widgets.getViewFor(widgetId).findViewById(R.id.day_card);
		assertEquals(todaysCard().getDrawableId(context.getResources()), shadowOf(image.getDrawable()).getCreatedFromResId());

		// After the dates move back one day, the worker has to refresh the widget with the new
		// day's card.
		moveStoredDatesOneDayBack();
		runWorker(MidnightWorker.class);
		image = widgets.getViewFor(widgetId).findViewById(R.id.day_card);
		assertEquals(todaysCard().getDrawableId(context.getResources()), shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void notificationWorkerPostsTheDayCardAndItsTapOpensTheDayCard() {
		runWorker(NotificationWorker.class);
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getNotification(2332);
		// The notification's tap intent opens CardPagerActivity on today's card.
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(CardPagerActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(todaysCard(), openDayCard(intent).card);
	}

	@Test
	public void eachSchedulerQueuesOneUniqueDailyRequest() throws Exception {
		// Each scheduler is called twice, with different times for notifications, yet under its
		// unique name each leaves a single enqueued request.
		AppUtils.scheduleDailyCardWork(context);
		AppUtils.scheduleDailyCardWork(context);
		new NotificationScheduler(context, 7, 30).schedule();
		new NotificationScheduler(context, 8, 15).schedule();
		WorkManager workManager = WorkManager.getInstance(context);
		List<WorkInfo> midnight = workManager.getWorkInfosByTag(MidnightWorker.class.getName()).get();
		List<WorkInfo> notification = workManager.getWorkInfosByTag(NotificationWorker.class.getName()).get();
		assertEquals(1, midnight.size());
		assertEquals(WorkInfo.State.ENQUEUED, midnight.get(0).getState());
		assertEquals(midnight, workManager.getWorkInfosForUniqueWork("GT_MidnightWork").get());
		assertEquals(1, notification.size());
		assertEquals(WorkInfo.State.ENQUEUED, notification.get(0).getState());
		assertEquals(notification, workManager.getWorkInfosForUniqueWork("GT_Notification").get());
		// scheduleDailyCardWork saves today's card (autoDayCardPref defaults to true) once.
		assertEquals(1, savedDayCards());
	}
}
