/*
 * One FragmentStateAdapter serves five pagers, and mode decides what type source is and how pages
 * are counted and built. Mode 0 shows the cards of a CardPagerActivity, mode 1 shows the readings
 * in a ReadingPagerActivity cursor, mode 2 shows spread descriptions, mode 3 shows the tabs of a
 * CardPagerFragment with one cached child per tab, and any other mode shows grid and editor pages
 * of a SpreadPagerFragment. For each mode, getItemCount and createFragment read the same backing
 * data.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.billing.AppUtils;
import app.cursor.ReadingCursor;
import app.reading.CardAssociationFragment;
import app.reading.CardDetailFragment;
import app.reading.CardFragment;
import app.reading.CardGridFragment;
import app.reading.CardPagerFragment;
import app.reading.CardTab;
import app.reading.ReadingCardFragment;
import app.reading.ReadingEditorFragment;
import app.reading.ReadingFragment;
import app.reading.SpreadDescriptionFragment;
import app.reading.SpreadPagerFragment;
import app.reading.TarotFragment;
import app.style.Reading;
import app.style.Spread;
import app.style.SpreadCategory;
import app.style.TarotCard;
import app.util.ScreenUtils;

import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.zalverel.tarotcore.activity.SpreadDescriptionActivity;
import java.util.HashMap;

import mapping.ViewTypeMapper;

import ui.touch.Action;

public final class MultiPagerAdapter extends FragmentStateAdapter {
    public final int mode;
    /**
     * Its type is fixed by mode: CardPagerActivity for 0, ReadingPagerActivity for 1,
     * SpreadDescriptionActivity for 2, CardPagerFragment for 3 and SpreadPagerFragment otherwise.
     * The methods cast it without checking.
     */
    public final Object source;

    public MultiPagerAdapter(Object source, FragmentActivity activity, int mode) {
        super(activity);
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                ReadingCursor readingCursor = ((CardPagerActivity) source).mReadingCursor;
                // When a cursor is present it takes precedence over the in-memory card list. The
                // same rule applies in createFragment() and getCardAt.
                if (readingCursor != null) {
                    return readingCursor.getCount();
                }
                // For the list case, createFragment then indexes cards by these same positions.
                return ((CardPagerActivity) source).cardCount();
            case 1:
                // The cursor rows are counted directly, so cursor must be non-null here.
                return ((ReadingPagerActivity) this.source).cursor.getCount();
            case 2:
                SpreadCategory spreadGroup = ((SpreadDescriptionActivity) source).spreadGroup;
                // Without a spread group, the count comes from favoriteSpreads instead of the
                // group's spreads.
                if (spreadGroup == null) {
                    return ((SpreadDescriptionActivity) source).favoriteSpreads.size();
                }
                return spreadGroup.spreads.size();
            case 3:
                // There is one page per tab type, in tabTypes order, and createFragment uses the
                // same order to pick the tab.
                return ((CardPagerFragment) source).tabTypes.size();

            default:
                // The last entry of ViewTypeMapper.values(2) is left out unless the purchase is
                // acknowledged or the automatic day card is enabled. Because createFragment() indexes the array
                // directly, the excluded page is always the final one. Example: 3 entries give 2
                // pages.
                return (!AppUtils.purchaseAcknowledged && !AppUtils.autoDayCardEnabled) ?
                        ((int[]) ViewTypeMapper.values(2)).length - 1 :
                        ((int[]) ViewTypeMapper.values(2)).length;
        }
    }

    @Override
    @NonNull
    public final Fragment createFragment(int position) {
        switch (mode) {
            case 0: {
                CardFragment cardFragment = new CardFragment();
                // showBack is set by the pager for a single card that is still to be turned.
                cardFragment.showBack = ((CardPagerActivity) source).mShowBack;
                ReadingCursor readingCursor = ((CardPagerActivity) source).mReadingCursor;
                if (readingCursor != null) {
                    // The shared cursor is moved to this position before the row is read. The
                    // return value is not checked here, unlike in mode 1.
                    readingCursor.moveToPosition(position);
                    cardFragment.reading = readingCursor.getReading(true);
                    // In cursor mode each row is one reading, and the page shows its first card.
                    cardFragment.card = cardFragment.reading.getFirstCard();
                    return cardFragment;
                }
                // Without a cursor, all pages share the activity's single reading and differ only
                // by card.
                cardFragment.card = ((CardPagerActivity) source).cards.get(position);
                cardFragment.reading = ((CardPagerActivity) source).reading;
                return cardFragment;
            }

            case 1: {
                ReadingPagerActivity readingPagerActivity = (ReadingPagerActivity) source;

                // A failed move throws, so no fragment is built from a row at another position.
                if (!readingPagerActivity.cursor.moveToPosition(position)) {
                    throw new IllegalStateException("Could not move cursor to position " + position);
                }

                // Each row becomes one Reading, and whether it holds a single card decides the
                // page type.
                Reading reading = readingPagerActivity.cursor.getReading(true);
                TarotFragment tarotFragment;

                // Single-card readings get a CardFragment. In a live reading it shows the back and
                // uses AppUtils.currentReading as its reading, while the card still comes from the cursor
                // row.
                if (reading.isSingleCard()) {
                    CardFragment singleCardFragment = new CardFragment();
                    singleCardFragment.showBack = readingPagerActivity.liveReading;
                    singleCardFragment.applyInsets = false;
                    singleCardFragment.reading = (singleCardFragment.showBack ?
                            AppUtils.currentReading :
                            reading);
                    singleCardFragment.card = reading.getFirstCard();
                    singleCardFragment.frontClickListener = readingPagerActivity.activityAction;
                    tarotFragment = singleCardFragment;

                } else {
                    ReadingFragment readingFragment = new ReadingFragment();
                    readingFragment.reading = reading;
                    // Unlike the single-card branch, spread pages never show the back, even in a
                    // live reading.
                    readingFragment.animate = false;
                    readingFragment.showBack = false;
                    readingFragment.showStatusBarPadding = false;
                    tarotFragment = readingFragment;
                }

                return tarotFragment;
            }
            case 2:
                // The activity resolves the position, and it must use the same list that
                // getItemCount counted.
                Spread spread = ((SpreadDescriptionActivity) source).getSpreadAt(position);
                SpreadDescriptionFragment spreadDescriptionFragment = new SpreadDescriptionFragment();
                spreadDescriptionFragment.spread = spread;
                return spreadDescriptionFragment;

            case 3:
                CardPagerFragment cardPagerFragment = (CardPagerFragment) source;
                // position indexes tabTypes, matching the mode 3 count.
                CardTab cardTab = cardPagerFragment.tabTypes.get(position);
                HashMap<CardTab, Fragment> childFragments = cardPagerFragment.childFragments;
                // Cached fragments are reused across calls, so a tab's fragment keeps the card and
                // reading it was first built with.
                Fragment fragment = childFragments.get(cardTab);
                if (fragment == null) {
                    // one cached fragment per tab, chosen by the tab's ordinal
                    TarotFragment tabFragment;
                    // Ordinals 3, 4 and 5 get association, detail and reading-editor pages. Every
                    // other ordinal gets a ReadingCardFragment for that tab.
                    switch (cardTab.ordinal()) {
                        case 3:
                            CardAssociationFragment cardAssociationFragment = new CardAssociationFragment();
                            cardAssociationFragment.association = cardPagerFragment.card;
                            // On every tab, bottom padding and insets follow the value of
                            // firstLoad when the tab fragment is first made.
                            cardAssociationFragment.showBottomPadding = cardPagerFragment.firstLoad;
                            tabFragment = cardAssociationFragment;
                            break;
                        case 4:
                            CardDetailFragment cardDetailFragment = new CardDetailFragment();
                            cardDetailFragment.card = cardPagerFragment.card;
                            cardDetailFragment.tab = cardTab;
                            cardDetailFragment.hasBottomInset = cardPagerFragment.firstLoad;
                            tabFragment = cardDetailFragment;
                            break;
                        case 5:
                            // The reading is logged at debug level before the editor is built, and
                            // a null reading is passed through as it is.
                            ScreenUtils.logDebug(cardPagerFragment, "getFragment", "mReading=" + cardPagerFragment.reading);
                            ReadingEditorFragment readingNotesFragment = new ReadingEditorFragment();
                            readingNotesFragment.reading = cardPagerFragment.reading;
                            readingNotesFragment.listener = cardPagerFragment.host;
                            readingNotesFragment.hasBottomInset = cardPagerFragment.firstLoad;
                            tabFragment = readingNotesFragment;
                            break;
                        default:
                            ReadingCardFragment readingCardFragment = new ReadingCardFragment();
                            readingCardFragment.card = cardPagerFragment.card;
                            readingCardFragment.tab = cardTab;
                            readingCardFragment.hasBottomInset = cardPagerFragment.firstLoad;
                            // readingPosition is set only when there is a reading. Otherwise the
                            // fragment keeps its default.
                            if (cardPagerFragment.reading != null) {
                                readingCardFragment.readingPosition = cardPagerFragment.reading.findPositionForCard(cardPagerFragment.card);
                            }
                            tabFragment = readingCardFragment;
                            break;
                    }
                    fragment = tabFragment;
                    childFragments.put(cardTab, fragment);
                } else if (fragment instanceof Action) {
                    ((Action) fragment).perform();
                }
                return fragment;
            default:
                // The position indexes ViewTypeMapper.values(2) directly, and getItemCount() may
                // exclude the array's last element.
                int pageKind = ViewTypeMapper.values(2)[position];
                SpreadPagerFragment spreadPagerFragment = (SpreadPagerFragment) this.source;
                // Ordinal 0 gives the card grid and ordinal 1 the reading editor, both for the
                // fragment's reading. Any other ordinal leaves the switch and reaches the null
                // return below.
                switch (ViewTypeMapper.ordinal(pageKind)) {
                    case 0:
                        CardGridFragment cardGridFragment = new CardGridFragment();
                        cardGridFragment.reading = spreadPagerFragment.reading;
                        return cardGridFragment;

                    case 1:
                        ScreenUtils.logDebug(spreadPagerFragment, "getFragment", "mReading=" + spreadPagerFragment.reading);
                        ReadingEditorFragment readingEditorFragment = new ReadingEditorFragment();
                        readingEditorFragment.reading = spreadPagerFragment.reading;
                        return readingEditorFragment;
                }
        }
        // Only the last mode's unmatched ordinals get here, since every other branch returns.
        return null;
    }

    /**
     * Uses the same cursor-first lookup as mode 0 of createFragment() and is valid only when source is a
     * CardPagerActivity. It moves the shared cursor as a side effect.
     */
    public final TarotCard getCardAt(int position) {
        ReadingCursor readingCursor = ((CardPagerActivity) this.source).mReadingCursor;
        if (readingCursor != null) {
            readingCursor.moveToPosition(position);
            // The reading's first card stands for the whole row, as in createFragment.
            return readingCursor.getReading(true).getFirstCard();
        }
        // Without a cursor, positions index the activity's cards list directly.
        return ((CardPagerActivity) this.source).cards.get(position);
    }
}
