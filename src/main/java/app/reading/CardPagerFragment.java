/*
 * Hosts a ViewPager2 of text pages for one card and fills the activity's shared TabLayout to
 * match. setupTabs builds the page list from three things: the card's orientation in the reading,
 * the Waite preference and whether notes are available. It records each page type in tabTypes, so
 * a pager index maps to a CardTab, and selectTab then turns the saved selectedTab back into an
 * index. The card, reading and selected tab survive recreation through onSaveInstanceState and
 * restoreState. onAttach hands the current reading to any child pages already created.
 */
package app.reading;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hemisphere3.tarot.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.billing.AppUtils;
import app.style.Reading;
import app.style.TarotCard;
import app.tabs.TabConfigurator;
import app.ui.BaseActivity;
import app.ui.MultiPagerAdapter;
import app.ui.PageSelectListener;
import tarot.TarotApp;
import ui.touch.Action;
import ui.touch.ItemHolder;

public class CardPagerFragment extends TarotFragment implements ItemHolder {

    public TarotCard card;
    public Reading reading;
    public Action host;
    public CardTab selectedTab;
    public ViewPager2 pager;
    public boolean firstLoad = true;
    /**
     * Maps pager index to page type. Each entry is appended in the same order as its tab, so entry
     * i names the page at pager position i.
     */
    public final ArrayList<CardTab> tabTypes = new ArrayList<>();
    /**
     * Child pages keyed by type. onAttach passes the reading to them, and setupTabs empties the
     * map whenever it rebuilds the tabs.
     */
    public final HashMap<CardTab, Fragment> childFragments = new HashMap<>();
    /**
     * Applied to the pager when the view is created; it stays View.VISIBLE unless it is changed
     * before then.
     */
    public int pagerVisibility = View.VISIBLE;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not both a View.OnClickListener and an Action ends in the
        // ClassCastException rethrown below.
        try {
            View.OnClickListener dummy = (View.OnClickListener) context;
            this.host = (Action) context;
            // Child pages created before this attach get the current reading: a
            // ReadingCardFragment through its reading position, any other ItemHolder page through
            // setItem.
            for (Fragment fragment : childFragments.values()) {
                if (fragment instanceof ReadingCardFragment) {
                    ((ReadingCardFragment) fragment).readingPosition.reading = reading;
                } else if (fragment instanceof ItemHolder) {
                    ((ItemHolder) fragment).setItem(reading);
                }
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement View.OnClickListener");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_viewpager2, container, false);
        pager = view.findViewById(R.id.viewpager2);
        pager.setBackgroundColor(TarotApp.currentTheme.overlayColor);
        pager.setVisibility(pagerVisibility);
        PageSelectListener listener = new PageSelectListener(1, this);
        pager.registerOnPageChangeCallback(listener);
        // Tabs are built only once a card is known. setupTabs and selectTab use pager, so they can
        // run only after the lookup above.
        if (card != null) {
            setupTabs(((BaseActivity) getActivity()).tabLayout);
        }
        if (card != null) {
            showCard(card, reading);
        }
        selectTab();
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (card != null) {
            outState.putInt("card_id", card.id);
        }
        if (reading != null) {
            outState.putParcelable("reading", reading);
        }
        if (selectedTab != null) {
            outState.putInt("card_text_page", selectedTab.code);
        }
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // -1 marks a key that was never saved, because onSaveInstanceState skips null fields. Tab
        // codes run from 1 to 9, so -1 never names a tab.
        int cardId = savedInstanceState.getInt("card_id", -1);
        if (cardId > -1) {
            card = TarotApp.repository.getCard(cardId);
        }
        int tabCode = savedInstanceState.getInt("card_text_page", -1);
        if (tabCode > -1) {
            selectedTab = CardTab.fromCode(tabCode);
        }
        reading = savedInstanceState.getParcelable("reading");
    }

    @Override
    public final void setItem(Reading reading) {
        this.reading = reading;
    }

    public final void addTab(TabLayout tabs, CardTab item) {
        TabLayout.Tab tab = tabs.newTab();
        tab.setText(item.titleRes);
        // The second parameter "setSelected" makes sure
        // that only the first tab is selected
        tabs.addTab(tab, tabs.getTabCount() == 0);
        tabTypes.add(item);
    }

    public final void selectTab() {
        if (selectedTab != null) {
            // Finds the page by its place in tabTypes. If selectedTab is not in the current set,
            // for example WAITE after the preference was turned off, the pager stays where it is.
            for (int i = 0; i < tabTypes.size(); ++i) {
                if (tabTypes.get(i) == selectedTab) {
                    // Passing false jumps straight to the page without a scroll animation.
                    pager.setCurrentItem(i, false);
                    break;
                }
            }
        }
    }

    public final void showCard(TarotCard card, Reading reading) {
        this.card = card;
        this.reading = reading;
        BaseActivity activity = (BaseActivity) this.getActivity();
        // Before attach there is no activity, so the tabs are not rebuilt here.
        if (activity != null) {
            setupTabs(activity.tabLayout);
        }
        selectTab();
    }

    @Override
    public final Reading getItem() {
        return this.reading;
    }

    public final void setupTabs(TabLayout tabs) {
        boolean wasReversed = false;
        // Orientation comes from this card's slot in the reading; without a reading the card
        // counts as upright.
        if (reading != null) {
            wasReversed = reading.findPositionForCard(card).reversed;
        }
        tabTypes.clear();
        childFragments.clear();
        tabs.removeAllTabs();
        // A reversed card leads with its reversed reading and moves the upright text to the third
        // page. A reversed card gives REVERSED_CARD, MORE, UPRIGHT, ASSOCIATIONS; an upright card
        // gives GENERAL, MORE, REVERSED, ASSOCIATIONS.
        if (wasReversed) {
            addTab(tabs, CardTab.REVERSED_CARD);
            addTab(tabs, CardTab.MORE);
            addTab(tabs, CardTab.UPRIGHT);
        } else {
            addTab(tabs, CardTab.GENERAL);
            addTab(tabs, CardTab.MORE);
            addTab(tabs, CardTab.REVERSED);
        }
        addTab(tabs, CardTab.ASSOCIATIONS);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // WaiteToggleListener writes this preference. When it is on, WAITE follows ASSOCIATIONS,
        // added the same way addTab adds a tab.
        if (prefs.getBoolean("enableAEWaite", false)) {
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(R.string.tab_card_waite);
            tabs.addTab(tab, tabs.getTabCount() == 0);
            tabTypes.add(CardTab.WAITE);
        }
        Reading currentReading = reading;
        // Note pages need either flag. The card-note page appears when there is no reading, or
        // when a non-empty note is stored; the stored note is looked up only when there is a
        // reading.
        if (AppUtils.purchaseAcknowledged || AppUtils.autoDayCardEnabled) {
            SQLiteDatabase db = TarotApp.database.getReadableDatabase();
            String note = currentReading != null ? TarotApp.database.getCardNote(db, card.id) : null;
            boolean hasNote = note != null && !note.isEmpty();
            if (currentReading == null || hasNote) {
                TabLayout.Tab tab = tabs.newTab();
                tab.setText(R.string.tab_card_notes);
                tabs.addTab(tab, tabs.getTabCount() == 0);
                tabTypes.add(CardTab.CARD_NOTES);
            }
            if (currentReading != null && currentReading.isSingleCard()) {
                // Reading notes get a tabTypes entry only; no TabLayout tab is added for them
                // here.
                tabTypes.add(CardTab.READING_NOTES);
            }
        }
        BaseActivity activity = (BaseActivity) getActivity();
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        MultiPagerAdapter adapter = new MultiPagerAdapter(this, activity, 3);
        pager.setAdapter(adapter);
        // The mediator ties the shared TabLayout to the new adapter, so tab taps and page swipes
        // stay in step.
        TabLayoutMediator mediator = new TabLayoutMediator(tabs, pager, new TabConfigurator(10, this));
        mediator.attach();
        activity.applyTheme(false);

    }

}
