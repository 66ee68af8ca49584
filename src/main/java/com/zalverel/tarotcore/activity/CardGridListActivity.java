/*
 * Shows tarot cards either as pages of card grids, one per association, or as a single grid or
 * list of all cards. onCreate picks the mode from the "schema_option" and "card_id" values in
 * saved state or the intent. Either value gives a list of associations and the tabbed pager;
 * otherwise a single CardGridListFragment fills the frame. The options menu switches between grid
 * and list, changes the column count and toggles shuffle on the fragment that currentGridFragment
 * returns. onSaveInstanceState writes the same keys back, so recreation restores the mode.
 */
package com.zalverel.tarotcore.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import app.handlers.ClickDispatcher;
import app.ui.CardGridPagerAdapter;
import app.ui.BaseActivity;
import app.ui.TransitionElementCallback;
import app.style.Association;
import app.style.TarotCard;

import com.google.android.material.tabs.TabLayoutMediator;
import com.zalverel.tarotcore.fragment.CardGridListFragment;
import com.hemisphere3.tarot.R;

import app.tabs.TabConfigurator;

import tarot.TarotApp;

import java.util.ArrayList;

public class CardGridListActivity extends BaseActivity {

    /**
     * Set only in the single-fragment mode, when schemaOptions is null.
     */
    public CardGridListFragment gridFragment;
    public Association schemaOption;
    public TarotCard card;
    /**
     * Filled by onActivityReenter from the returning activity's result; cardId stays -1 when that
     * result carries no card id.
     */
    public String transitionName = null;
    public int cardId = -1;

    /**
     * Raw list whose entries are cast to Association; null selects the single-fragment mode.
     */
    public ArrayList schemaOptions;
    public boolean selectCard = false;

    /**
     * Registered in onCreate as the exit shared element callback.
     */
    public final TransitionElementCallback exitCallback = new TransitionElementCallback(this, 0);

    /**
     * The refresh flag is ignored: the base theme is always applied with false, and
     * applyLightStatusBar is then called.
     */
    @Override
    public final void applyTheme(boolean refresh) {
        super.applyTheme(false);
        applyLightStatusBar();
    }

    @Override
    public final void setupHomeButton( ) {
        homeButton.setOnClickListener(new ClickDispatcher(3, this));
    }

    public final CardGridListFragment currentGridFragment() {
        // Without schema options there is only the single gridFragment; in pager mode the fragment
        // comes from the adapter's fragments list at the current page index.
        if (schemaOptions == null) return gridFragment;
        int pos = viewPager.getCurrentItem();
        return (CardGridListFragment) ((CardGridPagerAdapter) viewPager.getAdapter()).fragments.get(pos);
    }

    @Override
    public final void onActivityReenter(int reqCode, Intent resultIntent) {
        super.onActivityReenter(reqCode, resultIntent);
        transitionName = resultIntent.getStringExtra("transition_name");
        cardId = resultIntent.getIntExtra("card_id", -1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setExitSharedElementCallback(exitCallback);

        // tintedBars is set before the layout is built, and only in dark mode.
        if (theme.darkMode) {
            tintedBars = true;
        }

        int schemaOptionId = 0;
        // This local holds the requested card and is separate from the cardId field that
        // onActivityReenter sets.
        int cardId = 0;

        if (savedInstanceState != null) {
            schemaOptionId = savedInstanceState.getInt("schema_option");
            cardId = savedInstanceState.getInt("card_id");
            selectCard = savedInstanceState.getBoolean("select_card", false);
        }
        else {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                schemaOptionId = extras.getInt("schema_option");
                cardId = extras.getInt("card_id");
                selectCard = extras.getBoolean("select_card", false);
            }
        }

        // Ids of 0 or less, which is also the getInt default when a key is missing, mean the value
        // was not given.
        if (schemaOptionId > 0) {
            schemaOption = (Association) TarotApp.repository.associationsById.get(schemaOptionId);
            schemaOptions = schemaOption.associationType.associations;
        }
        // When both ids are given, the card's associations replace the option's list, but
        // schemaOption stays set and still picks the starting page and the menu style.
        if (cardId > 0) {
            card = TarotApp.repository.getCard(cardId);
            schemaOptions = card.getAllAssociations();
        }

        if (schemaOptions != null) {

            homeEnabled = true;
            compactTitle = true;
            overlaySecondary = true;

            setContentView(R.layout.activity_cardgridlist);

            bindViews();
            if (card != null) {
                setTitle(card.name);
            }
            else if (schemaOption != null) {
                setTitle(schemaOption.associationType.title);
            }

            CardGridPagerAdapter adapter = new CardGridPagerAdapter(this, this);
            viewPager.setAdapter(adapter);
            // The pager opens on the entry whose lookup matches the chosen option
            // case-insensitively. With no option or no match it stays on page 0.
            for (int i = 0; i < schemaOptions.size(); i++) {
                if (schemaOption != null && ((Association) schemaOptions.get(i)).lookup.equalsIgnoreCase(schemaOption.lookup)) {
                    viewPager.setCurrentItem(i, false);
                    break;
                }
            }
            new TabLayoutMediator(tabLayout, viewPager, new TabConfigurator(4, this)).attach();
        }
        else {
            showTabs = false;
            overlaySecondary = true;
            setContentView(R.layout.activity_frame);

            bindViews();
            if (selectCard) setTitle(R.string.title_select_card);

            gridFragment = new CardGridListFragment();
            gridFragment.selectCard = selectCard;
            // Reads the stored grid-or-list choice with false, the same flag the menu uses when no
            // schema option is set.
            gridFragment.showGrid = CardGridListFragment.isGridShown(this, false);
            // Place the grid fragment in the frame and commit the transaction.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, gridFragment).commit();
        }

        applyTheme(false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Resources resources = getResources();
        // A schema option puts the menu in its other mode: the column count and grid choice are
        // read for that mode, no shuffle item is added and no item is forced into the action bar.
        boolean canShowAllCards = (schemaOption != null);
        boolean showGridMode = CardGridListFragment.isGridShown(this, canShowAllCards);

        if (showGridMode) {

            // Columns range from 2 to 8: zoom in is disabled at 2 and zoom out at 8, each then
            // drawn at half alpha (127 of 255).
            int span = CardGridListFragment.getGridColumns(this, canShowAllCards);

            MenuItem zoomIn = menu.add(0, 13, 0, resources.getString(R.string.menu_cards_zoom_in));
            zoomIn.setIcon(theme.darkMode ? R.drawable.ic_zoom_in : R.drawable.ic_zoom_in_dark);
            if (schemaOption == null)
                zoomIn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (span > 2) {
                zoomIn.setEnabled(true);
            } else {
                zoomIn.setEnabled(false);
                Drawable icon = zoomIn.getIcon();
                if (icon != null) {
                    // mutate keeps the alpha change off other users of the same drawable resource.
                    icon.mutate().setAlpha(127);
                    zoomIn.setIcon(icon);
                }
            }

            MenuItem zoomOut = menu.add(0, 14, 0, resources.getString(R.string.menu_cards_zoom_out));
            zoomOut.setIcon(theme.darkMode ? R.drawable.ic_zoom_out : R.drawable.ic_zoom_out_dark);
            if (schemaOption == null)
                zoomOut.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            if (span < 8) {
                zoomOut.setEnabled(true);
            } else {
                zoomOut.setEnabled(false);
                Drawable icon = zoomOut.getIcon();
                if (icon != null) {
                    icon.mutate().setAlpha(127);
                    zoomOut.setIcon(icon);
                }
            }

            if (!canShowAllCards) {
                // An empty, disabled item always shown in the bar sits between zoom out and
                // shuffle.
                MenuItem separator = menu.add("");
                separator.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                separator.setEnabled(false);

                MenuItem shuffle = menu.add(0, 15, 0, resources.getString(R.string.menu_shuffle));
                shuffle.setIcon(theme.darkMode ? R.drawable.ic_shuffle : R.drawable.ic_shuffle_dark);
                shuffle.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            MenuItem cardList = menu.add(0, 12, 0, resources.getString(R.string.menu_cards_list));
            cardList.setIcon(theme.darkMode ? R.drawable.ic_list : R.drawable.ic_list_dark);
            if (schemaOption == null)
                cardList.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        } else {

            if (!canShowAllCards) {
                MenuItem shuffle = menu.add(0, 15, 0, resources.getString(R.string.menu_shuffle));
                shuffle.setIcon(theme.darkMode ? R.drawable.ic_shuffle : R.drawable.ic_shuffle_dark);
                shuffle.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }

            MenuItem cardGrid = menu.add(0, 11, 0, resources.getString(R.string.menu_cards_grid));
            cardGrid.setIcon(theme.darkMode ? R.drawable.ic_grid : R.drawable.ic_grid_dark);
            if (schemaOption == null)
                cardGrid.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with a fade instead of the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each action works on the fragment of the current page, or on the single fragment outside
        // pager mode.
        CardGridListFragment fragment = currentGridFragment();
        boolean canShowAllCards = (schemaOption != null);

        switch (item.getItemId()) {

            case 11:
                // Item 11 is the grid entry and item 12 the list entry; after the layout changes,
                // invalidateOptionsMenu rebuilds the menu so the other entry appears.
                fragment.updateLayout(true, true);
                invalidateOptionsMenu();
                return true;

            case 12:
                fragment.updateLayout(false, true);
                invalidateOptionsMenu();
                return true;

            // Zooming in drops one column, down to a floor of 2. Example: span 3 becomes 2 and
            // spanCount is set to 10; span 6 becomes 5 and spanCount is set to 0. At 2 nothing
            // changes, but spanCount is still set, to 10.
            case 13: {
                int span = CardGridListFragment.getGridColumns(this, canShowAllCards);
                if (span > 2) {
                    span--;
                    fragment.setGridColumns(span);
                    invalidateOptionsMenu();
                }
                if (span > 4) {
                    fragment.spanCount = 0;
                } else {
                    fragment.spanCount = 10;
                }
                return true;
            }

            // Zooming out adds one column, up to 8. Example: span 4 becomes 5, so spanCount is set
            // to 0; span 3 becomes 4 and spanCount is set to 10. At 8 the count is unchanged and
            // spanCount is set to 0.
            case 14: {
                int span = CardGridListFragment.getGridColumns(this, canShowAllCards);
                if (span < 8) {
                    span++;
                    fragment.setGridColumns(span);
                    invalidateOptionsMenu();
                }
                if (span > 4) {
                    fragment.spanCount = 0;
                } else {
                    fragment.spanCount = 10;
                }
                return true;
            }

            case 15: {
                // Toggling shuffle rebuilds the item list, and then only the adapter in use is
                // told to redraw.
                fragment.shuffle = !fragment.shuffle;
                fragment.updateItemList();
                if (fragment.showGrid) {
                    fragment.gridAdapter.notifyDataSetChanged();
                } else {
                    fragment.listAdapter.notifyDataSetChanged();
                }
                // The item's icon is dimmed to half alpha while shuffle is on, and reset to the
                // plain icon when it is off.
                if (fragment.shuffle) {
                    Drawable icon = item.getIcon();
                    if (icon != null) {
                        icon.mutate().setAlpha(127);
                        item.setIcon(icon);
                    }
                } else {
                    item.setIcon(theme.darkMode ? R.drawable.ic_shuffle : R.drawable.ic_shuffle_dark);
                }
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only values that are set get saved, so a missing key reads back as 0 in onCreate and that
     * mode is not chosen; select_card is always saved.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (schemaOption != null) {
            outState.putInt("schema_option", schemaOption.id);
        }
        if (card != null) {
            outState.putInt("card_id", card.id);
        }
        outState.putBoolean("select_card", selectCard);
    }

}
