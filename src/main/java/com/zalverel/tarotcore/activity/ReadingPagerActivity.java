/*
 * Works in one of two modes, chosen by liveReading from saved state or intent extras. A live
 * reading shows AppUtils.currentReading in a ReadingFragment and keeps its flip state across
 * recreation. A saved reading is paged by a ViewPager2 over a ReadingCursor, with tabs linked
 * through a TabLayoutMediator. getCurrentReading serves both modes and is shared by the overlay,
 * the title, the ItemHolder methods and the share and save menu actions. Back and clicks close the
 * overlay first. The overlay flag, the mode and the per-mode position data are saved and read back
 * under matching keys.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;

import app.ui.BaseActivity;
import app.ui.MultiPagerAdapter;
import app.ui.ReadingClickListener;
import app.ui.TransitionElementCallback;

import app.reading.CardPagerFragment;
import app.reading.ReadingFragment;
import app.reading.SpreadPagerFragment;

import ui.touch.Action;
import ui.touch.ButtonTouchListener;
import ui.touch.ItemHolder;

import app.cardview.CardImageView;
import app.cardview.ReadingSpreadLayout;

import app.style.CardTextKind;
import app.style.Reading;
import app.style.ReadingCard;
import app.style.Spread;

import app.billing.AppUtils;
import app.util.ImageUtils;
import app.util.ScreenUtils;

import tarot.TarotApp;

import app.cursor.ReadingCursor;
import app.style.TarotDatabaseHelper;
import app.tabs.TabConfigurator;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Shows either the live reading (AppUtils.currentReading) in a ReadingFragment, or a pager over saved
 * readings from a cursor. The overlay swaps a card or spread pager into R.id.frame.
 */
public class ReadingPagerActivity extends BaseActivity implements Action, View.OnClickListener, ItemHolder
{
	/**
	 * Only set in saved mode; getCurrentReading and updateTitle both reposition it, so its row
	 * changes as a side effect of those calls.
	 */
	public ReadingCursor cursor;

	/**
	 * Stays null in live mode; setOverlayShown uses this null check to tell the two modes apart.
	 */
	public TabLayoutMediator pagerMediator;
	public MultiPagerAdapter pagerAdapter;
	public ReadingFragment readingFragment;

	public ImageButton infoButton;
	public ImageButton showAllButton;

	/**
	 * The selected pager page, restored from the extras or saved state and kept current by
	 * pageChangeCallback.
	 */
	public int position;
	/**
	 * Integer list from the flip view, saved only in live mode; null on a first launch, which is
	 * what turns on the fly-in animation.
	 */
	public ArrayList flipState = null;
	public boolean liveReading = true;
	public boolean overlayShown = false;
	/**
	 * Picks queryReadings when true and queryOtherReadings otherwise.
	 */
	public boolean dayCards = false;
	
	public String transitionName = null;



	// Toolbar stuff -----------------------------------------------

	@Override
	public final void applyTheme(boolean refresh)
	{
		// The base always gets false, whatever refresh holds; the light status bar is then applied
		// on top of the base theme.
		super.applyTheme(false);

		// Re-do stuff.
		applyLightStatusBar();
	}


	@Override
	public final void setShowActionBar(boolean show)
	{
		super.setShowActionBar(show);

		// onCreate calls this before the buttons are found, so they may still be null;
		// showAllButton is bound before infoButton, so checking infoButton covers both.
		if (infoButton != null)
		{
			if (show)
			{
				// Fully opaque backgrounds with the bar shown, 100 of 255 otherwise.
				infoButton.getBackground().setAlpha(255);
				showAllButton.getBackground().setAlpha(255);

			} else
			{
				infoButton.getBackground().setAlpha(100);
				showAllButton.getBackground().setAlpha(100);
			}
		}
	}
	
	public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true)
	{
		@Override
		public void handleOnBackPressed()
		{
			// The first back press only closes the overlay.
			if (overlayShown)
				setOverlayShown(false);
			else
			{
				// Disabled first so the re-dispatched back press skips this callback and reaches
				// the default handling, rather than calling it again.
				setEnabled(false);
				getOnBackPressedDispatcher().onBackPressed();
			}
		}
    };


    /**
     * A saved reading is loaded in full (getReading(true)) from the cursor row of the pager's
     * current page, moving the cursor there.
     */
    public final Reading getCurrentReading()
    {
        if (liveReading)
            return AppUtils.currentReading;

        int currentItem = viewPager.getCurrentItem();
        cursor.moveToPosition(currentItem);
        return cursor.getReading(true);
    }


	public final void updateTitle(int newPosition)
	{

		if (liveReading)
		{
			// A live reading isn't in the cursor.
			setTitle(AppUtils.currentReading.getTitle());
		} else
		{
            // Moves the shared cursor, so any later cursor read must reposition it first.
            cursor.moveToPosition(newPosition);
            setTitle(cursor.getReading(false).getTitle());
		}
	}


	public final void setOverlayShown(boolean show)
	{
		// The flag is stored first because getCurrentReading and onSaveInstanceState depend on it.
		overlayShown = show;
		FragmentManager fm = getSupportFragmentManager();

		if (overlayShown)
		{
			tintedBars = true;

			// The mediator is detached so attach() can rebind cleanly when the overlay closes. A
			// live reading has no mediator, so showTabs is toggled instead.
			if (pagerMediator != null)
			{
				// Detach the tabs from the pager while the overlay is up.
				pagerMediator.detach();
			}
			else
				showTabs = true;

			setShowActionBar(true);

			// A single-card reading gets a CardPagerFragment on its first card; any other reading
			// gets a SpreadPagerFragment given both its spread and the reading.
			Reading reading = getCurrentReading();
			
			if (reading.isSingleCard())
			{
				CardPagerFragment cardPagerFragment = new CardPagerFragment();
				cardPagerFragment.showCard(reading.getFirstCard(), reading);
				fm.beginTransaction().replace(R.id.frame, cardPagerFragment).commit();

			} else
			{
				// Create the spread pager fragment.
                SpreadPagerFragment spreadPagerFragment = new SpreadPagerFragment();
                spreadPagerFragment.spread = reading.spread;
                spreadPagerFragment.reading = reading;
				fm.beginTransaction().replace(R.id.frame, spreadPagerFragment).commit();
			}

		} else
		{
			// Closing reverses the opening steps: the tabs are re-linked or hidden again, the
			// action bar is hidden for a live reading and shown for a saved one, and any fragment
			// in the frame is removed.
			tintedBars = false;

            if (pagerMediator != null)
				pagerMediator.attach();
			else
				showTabs = false;

			if (liveReading)
				setShowActionBar(false);

			else
				setShowActionBar(true);

			// The frame may be empty, for example when closing is requested before anything was
			// placed there, hence the null check.
			Fragment frameFragment = fm.findFragmentById(R.id.frame);
			
			if (frameFragment != null)
				fm.beginTransaction().remove(frameFragment).commit();
		}
	}


	// Shared element callback for the exit transition.
	public final TransitionElementCallback sharedElementCallback = new TransitionElementCallback(this, 2);

	public final ReadingClickListener activityAction = new ReadingClickListener(this, 0);

	public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback()
	{
		@Override
		public void onPageSelected(int position)
		{
			// Kept for onSaveInstanceState, so a recreated pager opens on this page.
			ReadingPagerActivity.this.position = position;
			// Keeps the toolbar title in step with the newly selected page.
			updateTitle(position);
		}
	};


	/**
	 * Ignored, since the reading shown always comes from AppUtils.currentReading or the cursor.
	 */
	@Override
	public final void setItem(Reading newItem) { }


	@Override
	public final Reading getItem()
	{
		return getCurrentReading();
	}
	
	/**
	 * In saved mode the cursor is re-queried and the adapter told to rebind, so edits show up; in
	 * both modes the title is then refreshed from the current reading.
	 */
	@Override
	public final void perform()
	{
		if (!liveReading)
		{
			cursor.requery();
			((ReadingPagerActivity) pagerAdapter.source).cursor = cursor;
			pagerAdapter.notifyDataSetChanged();
		}

        setTitle(getCurrentReading().getTitle());
	}


	// Lifecycle ----------------------------------------------

	@Override
	public final void onActivityReenter(int resultCode, Intent data)
	{
		// data may carry the key of the item to return to; it is stored in transitionName.
		super.onActivityReenter(resultCode, data);
		// Save the newly selected item for transitioning back.
		transitionName = data.getStringExtra("transition_name");
	}


	@Override
	public void onClick(View view)
	{
		// Close the overlay if it's showing.
		if (overlayShown)
			setOverlayShown(false);
	}


	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// Setup order matters: mode and position first, then the layout for that mode, then the
		// buttons and theme, and the overlay last, once the frame and pager exist.
		super.onCreate(savedInstanceState);

		setExitSharedElementCallback(sharedElementCallback);

		// Tied to this activity's lifecycle, so the dispatcher drops the callback on destroy.
		getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
		
		// Get the position and cursor.
		if (savedInstanceState != null)
		{
			// Saved state takes precedence over the intent; without either, liveReading keeps its
			// default of true.
			overlayShown = savedInstanceState.getBoolean("show_overlay");
			liveReading = savedInstanceState.getBoolean("live_reading");

			if (liveReading)
			{
				flipState = savedInstanceState.getIntegerArrayList("flip_state");

			} else
			{
				position = savedInstanceState.getInt("position");
				dayCards = savedInstanceState.getBoolean("day_cards");
			}

		} else
		{
			Bundle extras = getIntent().getExtras();

			if (extras != null)
			{
				liveReading = extras.getBoolean("live_reading");

				// If we're not a live reading, we're coming from a db reading, so get the position.
				if (!liveReading)
				{
					position = extras.getInt("position");
					dayCards = extras.getBoolean("day_cards");
				}
			}
		}

		// Show the live reading.
		if (liveReading)
		{
			setContentView(R.layout.activity_reading);

			compactTitle = true;
			bindViews();

			// A live reading starts without the action bar; the buttons do not exist yet, which
			// setShowActionBar allows for.
			setShowActionBar(false);

			// See if we have a reading.
			if (AppUtils.currentReading == null)
			{
				// Report the missing reading.
				if (app.util.AppUtils.isReportingEnabled(this))
					FirebaseCrashlytics.getInstance().recordException(new Exception("AppUtils.currentReading is null in live reading."));
				// Nothing to show, for example after the process was restarted.
				finish();
				// finish() does not end onCreate, so this return is needed to skip the setup that
				// reads the null reading.
				return;
			}


            readingFragment = new ReadingFragment();

			// Be sure all cards are init before we continue.
			boolean allCardsDealt = true;

			// Any card slot still empty triggers the fill; for example, a three-position spread
			// with one null card is filled from the repository.
			for (ReadingCard readingCard : AppUtils.currentReading.cards)
			{
				if (readingCard.card == null)
					allCardsDealt = false;
			}

			if (!allCardsDealt)
                TarotApp.repository.fillSpreadPositions(AppUtils.currentReading);

			readingFragment.reading = AppUtils.currentReading;
			readingFragment.flipState = flipState;
			// No saved flip state means a first launch rather than a recreation: only then do the
			// cards fly in. A live reading starts face down.
			readingFragment.animate = flipState == null;
			readingFragment.showBack = true;

			// Cool, let's show it.
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.layout, readingFragment).commit();
			// Only sets the title here, because live mode has no cursor.
			perform();
		}
		else
		{
			setContentView(R.layout.activity_reading_pager);

			compactTitle = true;
			bindViews();

			// Set up the cursor pager adapter.
			SQLiteDatabase db = TarotApp.database.getReadableDatabase();

			cursor = dayCards ? TarotDatabaseHelper.queryReadings(db) : TarotDatabaseHelper.queryOtherReadings(db);

			pagerAdapter = new MultiPagerAdapter(this, this, 1);

			// Now hook up the pager.
			viewPager.setAdapter(pagerAdapter);

			// Scroll to the selected item.
			viewPager.setCurrentItem(position, false);

			// Update the title.
			updateTitle(position);

			// Registered only in this mode; onDestroy unregisters it under the same condition.
			viewPager.registerOnPageChangeCallback(pageChangeCallback);

			// Attach the tabs to the pager.
			pagerMediator = new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(6, this));
			pagerMediator.attach();
		}

		showAllButton = findViewById(R.id.button_show_all);
		showAllButton.setOnTouchListener(new ButtonTouchListener(new ReadingClickListener(this, 1), 1));

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showAllButton.getLayoutParams();

		// The 20dp inset becomes a side margin for each button, and the bottom margin of one
		// navigation-bar height keeps both above the system navigation bar.
		int margin = ScreenUtils.dpToPx(getResources(), 20);
		int bottomMargin = ScreenUtils.getNavigationBarHeight(this);

		// Show-all takes a right margin, and info takes a left margin below.
		layoutParams.setMargins(0, 0, margin, bottomMargin);
		showAllButton.setLayoutParams(layoutParams);

		infoButton = findViewById(R.id.button_info);
		infoButton.setOnTouchListener(new ButtonTouchListener(new ReadingClickListener(this, 2), 1));

		layoutParams = (RelativeLayout.LayoutParams) infoButton.getLayoutParams();
		layoutParams.setMargins(margin, 0, 0, bottomMargin);
		infoButton.setLayoutParams(layoutParams);

		// Dark mode keeps the layout's info background, and swaps show-all to its light variant
		// only in saved mode. Light mode sets the plain info icon, plus the plain show-all icon
		// for a live reading or the dark one for a saved reading.
		if (theme.darkMode)
		{
			if (!liveReading)
				showAllButton.setBackgroundResource(R.drawable.tarotcore_ab_all_cards_light);
		} else
		{
			showAllButton.setBackgroundResource(R.drawable.tarotcore_ab_all_cards);
			infoButton.setBackgroundResource(R.drawable.tarotcore_ab_info);

			if (liveReading)
				showAllButton.setBackgroundResource(R.drawable.tarotcore_ab_all_cards);
			else
				showAllButton.setBackgroundResource(R.drawable.tarotcore_ab_all_cards_dark);
		}

		// Both buttons are dimmer in dark mode (0.42) than in light mode (0.9).
		if (theme.darkMode)
			infoButton.setAlpha(0.42f);
		else
			infoButton.setAlpha(0.9f);

		if (theme.darkMode)
			showAllButton.setAlpha(0.42f);
		else
			showAllButton.setAlpha(0.9f);

		// Make sure correct theme is applied.
		applyTheme(false);

		// Restore the overlay if it was showing.
		if (overlayShown)
			setOverlayShown(true);
	}


	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		Reading reading = getCurrentReading();

		if (reading != null)
		{
			Resources resources = getResources();

			// Share (id 6) is always added; save (id 3) is added only while the reading's id is
			// -1.
			menu.add(0, 6, 0, resources.getString(R.string.menu_reading_share));

			if (reading.id == -1)
			{
				menu.add(0, 3, 0, resources.getString(R.string.menu_reading_save));
			}
		}

		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public final boolean onPrepareOptionsMenu(Menu menu)
	{
		Reading reading = getCurrentReading();

		if (reading != null)
		{
			// Item 3 may be missing if the menu was built when the id was not -1, hence the null
			// check.
			MenuItem saveButton = menu.findItem(3);

			if (saveButton != null)
			{
				if (reading.id == -1)
					saveButton.setVisible(true);
				else
					saveButton.setVisible(false);
			}
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	
	@Override
	public final void onDestroy()
	{
		// The page callback exists only in saved mode, and any failure to unregister it is
		// ignored.
		if (!liveReading)
		{
			try
			{
				viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
			} catch (Exception e) { }
		}

		try
		{
			super.onDestroy();
		}
		catch (IllegalArgumentException e)
		{
			ScreenUtils.logException(this, "onDestroy", e);
		}
	}


	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 6:
			
				Resources resources = getResources();
                Reading reading = getCurrentReading();
				// Text layout, for example: "Title: date", then the question label and question
				// when present, then for each card "position: name" followed by its keywords, each
				// block split by blank lines.
				StringBuilder sb = new StringBuilder(reading.getTitle() + ": " + reading.getDateString() + "\n\n");

				if (reading.question != null && !reading.question.isEmpty())
				{
					sb.append(resources.getString(R.string.label_question));
					sb.append("\n\n");
					sb.append(reading.question);
					sb.append("\n\n\n");

				} else
					sb.append("\n");
				
				// For each card, append its position, etc.
				for (ReadingCard card : reading.cards)
				{
					sb.append(card.position.name);
					sb.append(": ");
					sb.append(card.card.name);
					sb.append("\n\n");
					sb.append(card.card.getText(CardTextKind.KEYWORDS));
					sb.append("\n\n\n");
				}
				
				sb.append("http://readings.example");
				
				// Create a new spread view instance so we don't mess anything up.
				ReadingSpreadLayout spreadLayout = new ReadingSpreadLayout(this);
				spreadLayout.reading = reading;

				// Get the minimum size.
				Spread spread = reading.spread;
                Size minimumSize = spread.getMinimumSize();
				spreadLayout.spreadSize = minimumSize;
				spreadLayout.cards = new ArrayList<>();
				
				spreadLayout.setClipChildren(false);
				spreadLayout.setClipToPadding(false);
				spreadLayout.removeAllViews();

				// Add a card view for every card.
				for (ReadingCard readingCard : spreadLayout.reading.cards)
				{
					CardImageView cardImageView = new CardImageView(spreadLayout.getContext());
					cardImageView.setPosition(readingCard);
					spreadLayout.addView(cardImageView);
					spreadLayout.cards.add(cardImageView);
				}

				// Scale the spread to 1000 pixels wide.
                Size size = spread.getMinimumSize();
				// The height keeps the spread's aspect ratio at a 1000-pixel width, using integer
				// division; for example, a 800×600 minimum size gives 1000×750.
				int height = size.getHeight() * 1000 / size.getWidth();

                Size exportSize = new Size(1000, height);

				// Do a measure/layout pass to get spread layout dimensions.
				int widthSpec = View.MeasureSpec.makeMeasureSpec(exportSize.getWidth(), View.MeasureSpec.EXACTLY);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(exportSize.getHeight(), View.MeasureSpec.EXACTLY);
				// An exact measure and layout pass is needed first, since a view never attached to
				// a window has no size to draw at.
				spreadLayout.measure(widthSpec, heightSpec);
				spreadLayout.layout(0, 0, exportSize.getWidth(), exportSize.getHeight());

				// Create bitty place to draw.
				Bitmap spreadBitmap = Bitmap.createBitmap(exportSize.getWidth(), exportSize.getHeight(), Bitmap.Config.ARGB_8888);

				// Pass over to the canvas and then to the spread view for drawing.
				Canvas canvas = new Canvas(spreadBitmap);

				spreadLayout.draw(canvas);

				Bitmap shareBitmap = ImageUtils.prepareShareBitmap(this, ImageUtils.addBackground(this, spreadBitmap, TarotApp.currentTheme.getBackgroundResId(getResources()), 180));

				// The composed bitmap is stored in MediaStore under the reading title, and the
				// returned location string becomes the shared stream.
				String path = MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, reading.getTitle(), null);
				// insertImage gives null when the picture cannot be stored; the text is shared alone.
				Uri imageUri = path == null ? null : Uri.parse(path);

				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_reading_subject));
				shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
				// The MIME type follows whether an image could be stored.
				shareIntent.setType(imageUri == null ? "text/plain" : "image/jpeg");
				startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.share_with)));
				return true;
				
			case 3:

				// Saving needs either an acknowledged purchase or the auto day card setting;
				// without both, the upgrade screen opens instead.
				if (!AppUtils.purchaseAcknowledged && !AppUtils.autoDayCardEnabled)
				{
					AppUtils.openUpgrade(this);
				}
				else
				{
					SQLiteDatabase sqLiteDatabase = TarotApp.database.getWritableDatabase();
					TarotApp.database.saveReading(sqLiteDatabase, getCurrentReading());
					// Rebuilding the menu makes onPrepareOptionsMenu hide save if the reading's id
					// is no longer -1.
					invalidateOptionsMenu();
					showToastResource(R.string.reading_saved, Toast.LENGTH_SHORT);
				}
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// The keys match those read in onCreate. A live reading saves the flip view's state; a
		// saved one saves the page and the query choice, and the cursor is queried again on
		// recreation.
		outState.putBoolean("show_overlay", overlayShown);
		outState.putBoolean("live_reading", liveReading);

		if (liveReading)
		{
			outState.putIntegerArrayList("flip_state", readingFragment.flipView.getFlipState());

		} else
		{
			outState.putInt("position", position);
			outState.putBoolean("day_cards", dayCards);
		}
	}
}
