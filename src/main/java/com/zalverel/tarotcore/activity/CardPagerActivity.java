/*
 * Shows a swipeable pager of tarot cards whose source onCreate picks from saved state or intent
 * extras: saved readings through a cursor, the live deck, one reading's cards, an association's
 * cards, or the whole deck. A tap opens an overlay through setShowActionBar, which shows the
 * current card's details in cardFragment, sets the title and shows the back/forward bar;
 * tintedBars records whether that overlay is open. Back closes the overlay first and then leaves
 * through finishWithResult. The options menu shares a watermarked card image with text, or saves
 * an unsaved reading. onSaveInstanceState writes the same keys that onCreate reads, so a recreated
 * screen rebuilds the same source.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.billing.AppUtils;
import app.cursor.ReadingCursor;
import app.reading.CardPagerFragment;
import app.reading.CardTab;
import app.style.Association;
import app.style.CardTextKind;
import app.style.Reading;
import app.style.ReadingCard;
import app.style.TarotCard;
import app.style.TarotDatabaseHelper;
import tarot.TarotApp;
import ui.touch.Action;
import ui.touch.ButtonTouchListener;
import ui.touch.ItemHolder;
import app.ui.BaseActivity;
import app.ui.CardPagerClickListener;
import app.ui.MultiPagerAdapter;
import app.ui.TransitionElementCallback;
import app.util.ImageUtils;
import app.util.ScreenUtils;

public class CardPagerActivity extends BaseActivity implements Action, View.OnClickListener, ItemHolder {
    /**
     * One-based start position from the extras; onCreate opens pager item mPosition-1.
     */
    public int mPosition = 0;
    public ViewPager2 pager;
    public MultiPagerAdapter adapter;
    /**
     * When true, pages come from mReadingCursor, one saved reading per page, and each page shows
     * that reading's first card.
     */
    public boolean mShowDayCards = false;
    /**
     * Loads the day spread in onCreate, stores it in AppUtils.currentReading and forces
     * mLiveReading on.
     */
    public boolean mShowDayCard = false;
    public boolean mLiveDeck = false;
    public boolean mLiveReading = false;

    public View buttonBar;
    public ImageButton backButton;
    public ImageButton forwardButton;

    public ArrayList<TarotCard> cards;
    public Association association;
    public Reading reading;

    /**
     * Set only for single-card readings: always true for a plain one, and for a special spread
     * only when isSameDay does not match today's year and day of year against the stored
     * dayCardFlipped value.
     */
    public boolean mShowBack = false;

    /**
     * Tab restored from saved state; it is handed to cardFragment.selectedTab each time the
     * overlay opens.
     */
    public CardTab page;
    /**
     * One fragment instance lives as long as the activity; its pager is shown only while the
     * overlay is open.
     */
    public final CardPagerFragment cardFragment = new CardPagerFragment();

    public SQLiteDatabase db;
    /**
     * Open only in day-cards mode; onDestroy closes it.
     */
    public ReadingCursor mReadingCursor;

    /**
     * Wanted overlay state from saved state or extras; it is applied once, at the end of onCreate.
     */
    public boolean mOverlayVisible;

    public final CardPagerClickListener backTouchListener = new CardPagerClickListener(this, 0);
    public final CardPagerClickListener forwardTouchListener = new CardPagerClickListener(this, 1);

    /**
     * A cards list takes precedence over the cursor; with neither, the count is 0, and
     * updateNavButtons then hides the bar.
     */
    public final int cardCount() {
        if (cards != null) return cards.size();
        else if (mReadingCursor != null) return mReadingCursor.getCount();
        else return 0;
    }

    /**
     * In day-cards mode this moves the cursor and replaces reading with that row's reading as a
     * side effect, so callers that use reading afterwards get the one matching the page on screen.
     */
    public final TarotCard currentCard() {
        final int curPos = pager.getCurrentItem();
        if (mShowDayCards) {
            mReadingCursor.moveToPosition(curPos);
            reading = mReadingCursor.getReading(true);
            return reading.getFirstCard();
        } else {
            return adapter.getCardAt(curPos);
        }
    }

    public final void updateNavButtons(final int position) {
        // The bar is shown only while the overlay is open and there is more than one card. An end
        // button stays in the layout but gets a fully transparent background: with 5 items,
        // position 0 hides back and keeps forward, and position 4 does the reverse.
        if (tintedBars && cardCount() > 1) {
            buttonBar.setVisibility(View.VISIBLE);
            if (position <= 0) {
                backButton.getBackground().setAlpha(0);
            } else {
                backButton.getBackground().setAlpha(255);
            }
            // The forward button fades once position reaches the last page.
            if (position >= adapter.getItemCount() - 1) {
                forwardButton.getBackground().setAlpha(0);
            } else {
                forwardButton.getBackground().setAlpha(255);
            }
        } else {
            buttonBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Back first closes the overlay, then finishes with the result.
     */
    public final OnBackPressedCallback backPressCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The callback is created enabled and stays enabled until onDestroy removes it, so
            // every system back press lands here.
            if (tintedBars) setShowActionBar(false);
            else finishWithResult();
        }
    };

    @Override
    public final void applyTheme(boolean refresh) {
        // The refresh argument is ignored; the parent always gets false, and the light status bar
        // is applied afterwards.
        super.applyTheme(false);
        applyLightStatusBar();
    }

    @Override
    public final void setupHomeButton() {
        // Home clicks go through CardPagerClickListener with code 5.
        homeButton.setOnClickListener(new CardPagerClickListener(this, 5));
    }

    @Override
    public final void setShowActionBar(boolean show) {
        // tintedBars is this screen's overlay flag, read by back handling, updateNavButtons and
        // onSaveInstanceState.
        tintedBars = show;
        super.setShowActionBar(show);
        if (show) {
            // currentCard runs before showCard, so in day-cards mode the reading passed alongside
            // has just been refreshed to match the card.
            TarotCard card = currentCard();
            setTitle(card.name);
            cardFragment.showCard(card, reading);
            // pagerVisibility records the wanted state for when the fragment's pager is created;
            // the direct call below only applies when the pager already exists.
            cardFragment.pagerVisibility = View.VISIBLE;
            if (cardFragment.pager != null) cardFragment.pager.setVisibility(View.VISIBLE);
            cardFragment.selectedTab = page;
            updateNavButtons(pager.getCurrentItem());
        } else {
            cardFragment.pagerVisibility = View.GONE;
            if (cardFragment.pager != null) cardFragment.pager.setVisibility(View.GONE);
            buttonBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click delivered to this activity's listener closes the overlay.
        setShowActionBar(false);
    }

    public final void finishWithResult() {
        // Branch order matters. A live single card that is not a special spread goes home. The
        // day-cards list just finishes, and a special spread goes home too. Only the remaining
        // cases return a result.
        if (mLiveReading && !reading.isSpecialSpread() && reading.isSingleCard()) {
            AppUtils.navigateHome(this);
        }
        else if (mShowDayCards) finish();
        else if (reading != null && reading.isSpecialSpread()) AppUtils.navigateHome(this);
        else {
            final Intent intent = new Intent();
            final TarotCard card = currentCard();
            // currentCard reads the pager's current item, so the result names the page the user
            // ended on, not the starting position.
            intent.putExtra("transition_name", card.name);
            intent.putExtra("card_id", card.id);
            setResult(RESULT_OK, intent);
            // finish after the shared element transition
            finishAfterTransition();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter shared-element transitions are mapped through TransitionElementCallback with code
        // 1.
        setEnterSharedElementCallback(new TransitionElementCallback(this, 1));

        // Both ids are final, so every branch below assigns them, with -1 meaning none.
        final int readingId;
        final int associationId;

        // register the back press handling
        getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        // Saved state wins over intent extras; both use the same keys. A page value of -1 means no
        // tab was saved, and page then stays null.
        if (savedInstanceState != null) {
            mOverlayVisible = savedInstanceState.getBoolean("show_overlay", false);
            final int cardTab = savedInstanceState.getInt("page", -1);
            if (cardTab > -1) page = CardTab.fromCode(cardTab);
            mPosition = savedInstanceState.getInt("position");
            mShowDayCards = savedInstanceState.getBoolean("day_cards", false);
            mShowDayCard = savedInstanceState.getBoolean("day_card", false);
            mLiveDeck = savedInstanceState.getBoolean("live_deck", false);
            mLiveReading = savedInstanceState.getBoolean("live_reading", false);
            // A live reading is held in AppUtils.currentReading, so any stored reading or association id
            // is ignored.
            if (!mLiveReading) {
                readingId = savedInstanceState.getInt("reading_id", -1);
                associationId = savedInstanceState.getInt("schema_option", -1);
            } else {
                readingId = -1;
                associationId = -1;
            }
        } else {
            final Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mOverlayVisible = extras.getBoolean("show_overlay", false);
                mPosition = extras.getInt("position");
                mShowDayCards = extras.getBoolean("day_cards", false);
                mShowDayCard = extras.getBoolean("day_card", false);
                mLiveDeck = extras.getBoolean("live_deck", false);
                mLiveReading = extras.getBoolean("live_reading", false);
                if (!mLiveReading) {
                    readingId = extras.getInt("reading_id", -1);
                    associationId = extras.getInt("schema_option", -1);
                } else {
                    readingId = -1;
                    associationId = -1;
                }
            } else {
                readingId = -1;
                associationId = -1;
            }
        }

        // set up data fields
        db = TarotApp.database.getReadableDatabase();
        // Reading source in priority order: the day spread, the live reading, then a saved reading
        // looked up by id.
        if (mShowDayCard) {
            reading = TarotApp.repository.getDaySpread(db);
            AppUtils.currentReading = reading;
            mLiveReading = true;
        }
        else if (mLiveReading) reading = AppUtils.currentReading;
        else if (readingId > -1) {
            // Looks up saved_spread by _id; only the first row is used, reading becomes null when
            // there is none, and the cursor is closed right away.
            final ReadingCursor cursor = (ReadingCursor) db.queryWithFactory(ReadingCursor.FACTORY, true,
                    "saved_spread", null, "_id=?", new String[]{String.valueOf(readingId)}, null, null, null, null);
            reading = cursor.moveToNext() ? cursor.getReading(true) : null;
            cursor.close();
        }

        // Card source in priority order: day-cards cursor, live deck, reading, association, full
        // deck. For example, reading_id 7 with schema_option 3 uses reading 7 when its row exists;
        // if no row is found, reading stays null and association 3 is used instead.
        if (mShowDayCards) {
            mReadingCursor = TarotDatabaseHelper.queryReadings(db);
        } else if (mLiveDeck) {
            cards = AppUtils.cardList;
        } else if (reading != null) {
            cards = new ArrayList<>();
            // Cards keep the reading's order; a null card list leaves an empty list.
            if (reading.cards != null)
                for (ReadingCard readingCard : reading.cards) cards.add(readingCard.card);
            if (reading.isSingleCard()) {
                if (reading.isSpecialSpread()) {
                    // flip the day card unless it was already flipped today
                    final Calendar calendar = Calendar.getInstance();
                    mShowBack = !ScreenUtils.isSameDay(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.DAY_OF_YEAR),
                            PreferenceManager.getDefaultSharedPreferences(TarotApp.repository.context)
                                    .getLong("dayCardFlipped", -1L));
                } else {
                    mShowBack = true;
                }
            }

        } else if (associationId > -1) {
            // The home button is enabled only when browsing an association.
            homeEnabled = true;
            // Precondition: associationId must be a key in associationsById, or association.cards
            // throws.
            association = (Association) TarotApp.repository.associationsById.get(associationId);
            cards = association.cards;
        } else cards = TarotApp.repository.cards;

        setContentView(R.layout.activity_cardpager);

        showActionBar = false;
        compactTitle = true;
        bindViews();

        pager = findViewById(R.id.cardpager);
        adapter = new MultiPagerAdapter(this, this, 0);
        pager.setAdapter(adapter);
        // Keeps one page built on each side of the visible one.
        pager.setOffscreenPageLimit(1);

        // turn on item prefetching for the pager's RecyclerView
        final RecyclerView pagerRecycler = (RecyclerView) pager.getChildAt(0);
        pagerRecycler.getLayoutManager().setItemPrefetchEnabled(true);

        pagerRecycler.setOnClickListener(new CardPagerClickListener(this, 2));

        buttonBar = findViewById(R.id.button_bar);
        buttonBar.setBackgroundColor(TarotApp.currentTheme.overlayColor);
        buttonBar.setAlpha(0.75f);
        // Top padding is 10dp; bottom padding equals the navigation bar height, so the buttons sit
        // above it.
        buttonBar.setPadding(0, ScreenUtils.dpToPx(getResources(), 10), 0, ScreenUtils.getNavigationBarHeight(this));
        backButton = findViewById(R.id.button_back);
        // Back and forward touches go through ButtonTouchListener to CardPagerClickListener codes
        // 3 and 4.
        backButton.setOnTouchListener(new ButtonTouchListener(new CardPagerClickListener(this, 3), 1));
        forwardButton = findViewById(R.id.button_forward);
        forwardButton.setOnTouchListener(new ButtonTouchListener(new CardPagerClickListener(this, 4), 1));

        final Resources res = getResources();
        if (TarotApp.currentTheme.darkMode) {
            // Backgrounds must be set before updateNavButtons runs below, because it changes the
            // alpha of these drawables.
            backButton.setBackground(res.getDrawable(R.drawable.trans_button_bk));
            forwardButton.setBackground(res.getDrawable(R.drawable.trans_button_fwd));
        } else {
            backButton.setBackground(res.getDrawable(R.drawable.trans_button_bk_lite));
            forwardButton.setBackground(res.getDrawable(R.drawable.trans_button_fwd_lite));
        }

        // commit() runs asynchronously, so the fragment's pager is usually still null here; that
        // is why pagerVisibility is stored as well.
        cardFragment.host = this;
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, cardFragment).commit();
        cardFragment.pagerVisibility = View.GONE;
        if (cardFragment.pager != null) cardFragment.pager.setVisibility(View.GONE);
        // Opens the one-based position without animation: position 3 shows pager item 2.
        pager.setCurrentItem(mPosition-1, false);
        updateNavButtons(mPosition-1);
        applyTheme(false);

        // The overlay is restored last because setShowActionBar needs the adapter, pager and
        // buttons to be set up.
        if (mOverlayVisible) setShowActionBar(true);
        else buttonBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public final Reading getItem() {
        return reading;
    }

    @Override
    public final void setItem(Reading item) {
        reading = item;
    }

    @Override
    public final void perform() {
        // Retitles the screen from the reading, and only for single-card readings.
        if (reading.isSingleCard()) setTitle(reading.getTitle());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        final Resources res = getResources();

        // Share (id 6) is always added. Save (id 3) is added only for an unsaved reading (id -1):
        // a special spread gets the day-card label, a single card the single label, and other
        // unsaved readings get no save item.
        menu.add(Menu.NONE, 6, Menu.NONE, res.getString(R.string.menu_reading_share));

        if (reading != null && reading.id == -1) {
            if (reading.isSpecialSpread()) {
                menu.add(Menu.NONE, 3, Menu.NONE, res.getString(R.string.menu_day_card_save));
            } else if (reading.isSingleCard()) {
                menu.add(Menu.NONE, 3, Menu.NONE, res.getString(R.string.menu_single_save));
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Detaches the back callback and closes the day-cards cursor when it was opened.
        backPressCallback.remove();
        if (mReadingCursor != null) mReadingCursor.close();
    }

    //Prep for chosen option
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 6:
                TarotCard card;
                String shareText;
                boolean reversed = false;
                final String shareLink =  "\n\n\nhttp://cards.example";
                final CardTextKind kind = CardTextKind.KEYWORDS;
                final int pos = pager.getCurrentItem();

                // Repeats currentCard's lookup; in day-cards mode it also replaces reading with
                // the reading shown on the page.
                if (mShowDayCards) {
                    mReadingCursor.moveToPosition(pos);
                    reading = mReadingCursor.getReading(true);
                    card = reading.getFirstCard();
                } else {
                    card = adapter.getCardAt(pos);
                }

                // Without a reading the text is the card name plus its keywords. A special spread
                // prefixes the position name and the reading date. Other readings use the card
                // name. For both reading cases, reversed comes from the card's place in the
                // reading.
                if (reading == null) {
                    shareText = card.name + "\n\n" + card.getText(kind) + shareLink;
                } else if (reading.isSpecialSpread()) {
                    ReadingCard readingCard = reading.findPositionForCard(card);
                    reversed = readingCard.reversed;
                    String positionName = readingCard.position.name;
                    shareText = positionName + " " + reading.getDateString() + ": " + card.name
                            + "\n\n" + card.getText(kind) + shareLink;
                } else {
                    final ReadingCard readingCard = reading.findPositionForCard(card);
                    reversed = readingCard.reversed;
                    shareText = card.name + "\n\n" + card.getText(kind) + shareLink;
                }

                Bitmap cardBitmap = TarotApp.repository.getCardBitmap(this, card, reversed, 2);
                // The watermark is a quarter of the card's width: an 800px wide bitmap gets a
                // 200px watermark.
                final int watermarkSize = cardBitmap.getWidth() / 4;
                final Bitmap watermark = TarotApp.currentTheme.getWatermark(getResources());
                Bitmap watermarked = ImageUtils.addWatermark(this, cardBitmap, watermark, watermarkSize);
                watermarked = ImageUtils.prepareShareBitmap(this, watermarked);

                String path = MediaStore.Images.Media.insertImage(getContentResolver(), watermarked, card.name, null);
                // insertImage gives null when the picture cannot be stored; the text is shared alone.
                Uri imageUri = path == null ? null : Uri.parse(path);
                final Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                Resources res = getResources();

                if (reading == null) shareIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.share_card_subject));
                else if(reading.isSpecialSpread()) shareIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.share_day_card_subject));
                else shareIntent.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.share_reading_subject));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // JPEG type when the image was stored, plain text otherwise.
                shareIntent.setType(imageUri == null ? "text/plain" : "image/jpeg");
                startActivity(Intent.createChooser(shareIntent, res.getString(R.string.share_with)));
                return true;

            // Both ids save; the menu built here only adds id 3.
            case 3:
            case 4:
                // A user with neither purchaseAcknowledged nor upgradeShown set is sent to the
                // upgrade screen instead of saving.
                final boolean anonymous = !AppUtils.purchaseAcknowledged && !AppUtils.upgradeShown;
                if (anonymous) {
                    AppUtils.openUpgrade(CardPagerActivity.this);
                    return true;
                }

                final SQLiteDatabase database = TarotApp.database.getWritableDatabase();
                TarotApp.database.saveReading(database, reading);
                // Rebuilds the menu so onPrepareOptionsMenu can re-check reading.id for the save
                // item.
                invalidateOptionsMenu();
                if (reading.isSpecialSpread()) showToastResource(R.string.daily_card_saved, Toast.LENGTH_SHORT);
                else showToastResource(R.string.reading_saved, Toast.LENGTH_SHORT);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveItem = menu.findItem(3);
        if (saveItem != null) {
            // The save item is visible only while there is a reading with id -1.
            if (reading != null && reading.id == -1) saveItem.setVisible(true);
            else saveItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("show_overlay", tintedBars);

        if (tintedBars) {
            // The tab code is saved only while the overlay is open, taken from the fragment
            // pager's current item.
            final int pos = cardFragment.pager.getCurrentItem();
            outState.putInt("page", cardFragment.tabTypes.get(pos).code);
        }
        outState.putInt("position", mPosition);
        outState.putBoolean("day_cards", mShowDayCards);
        outState.putBoolean("day_card", mShowDayCard);
        outState.putBoolean("live_deck", mLiveDeck);
        outState.putBoolean("live_reading", mLiveReading);
        // A reading id takes precedence; the association id is written only when there is no
        // reading.
        if (reading != null) outState.putInt("reading_id", reading.id);
        else if (association != null) outState.putInt("schema_option", association.id);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardPagerActivity: mLiveReading=");
        sb.append(mLiveReading);
        sb.append(" \n");
        sb.append("mShowDayCards=");
        sb.append(mShowDayCards);
        sb.append(" \n");
        sb.append("mLiveDeck=");
        sb.append(mLiveDeck);
        sb.append(" \n");

        if (association != null) {
            sb.append("mAssociation=");
            sb.append(association.toString());
            sb.append(" \n");
        }

        if (reading != null) {
            sb.append("mReading=");
            sb.append(reading.toString());
            sb.append(" \n");
        }

        if (cards != null) {
            sb.append("mCards=");
            sb.append(cards.size());
            sb.append(" \n");
            for (TarotCard card : cards) {
                if (card != null) {
                    sb.append(card.id);
                    sb.append("=");
                    sb.append(card.name);
                    sb.append(" \n");
                } else sb.append("card = null");
            }
        }

        return sb.toString();
    }
}
