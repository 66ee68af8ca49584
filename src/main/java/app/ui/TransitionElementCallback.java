/*
 * Remaps shared transition elements by kind: kind 0 for a CardGridListActivity, 1 for a
 * CardPagerActivity, and other kinds for a ReadingPagerActivity. Each looks for the view carrying
 * a given transition name in the current page and, when it finds one, replaces both names and
 * sharedElements with that single view. Kinds 0 and 2 clear their activity's transitionName after
 * a match, so later calls leave the default mapping untouched.
 */
package app.ui;

import android.app.SharedElementCallback;
import android.view.View;
import android.view.ViewGroup;

import app.style.TarotCard;
import app.util.ScreenUtils;

import com.zalverel.tarotcore.activity.CardGridListActivity;
import com.zalverel.tarotcore.activity.CardPagerActivity;
import com.zalverel.tarotcore.activity.ReadingPagerActivity;
import com.zalverel.tarotcore.fragment.CardGridListFragment;

import java.util.List;
import java.util.Map;

import tarot.TarotApp;

public final class TransitionElementCallback extends SharedElementCallback {

    public final int kind;
    /**
     * Cast in onMapSharedElements to the subtype that matches kind. Any other type throws
     * ClassCastException.
     */
    public final BaseActivity activity;

    public TransitionElementCallback(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        activity = baseActivity;
    }

    @Override
    public final void onMapSharedElements(List names, Map sharedElements) {
        switch (kind) {
            case 0:
                CardGridListActivity cardGridListActivity = (CardGridListActivity) activity;
                // Without a pending transitionName, the default mapping is left as it is.
                if (cardGridListActivity.transitionName != null) {
                    CardGridListFragment currentGridFragment = cardGridListActivity.currentGridFragment();
                    if (currentGridFragment != null) {
                        View view = ScreenUtils.findViewByTransitionName((ViewGroup) currentGridFragment.getView(), cardGridListActivity.transitionName);
                        // If the view is not on screen, no element is shared and the grid scrolls
                        // to the card with animation. transitionName stays set in this case.
                        if (view == null) {
                            names.clear();
                            sharedElements.clear();
                            currentGridFragment.scrollToItem(TarotApp.repository.getCard(cardGridListActivity.cardId), true);
                            return;
                        }
                        // In grid view the list is scrolled to the card without animation, even
                        // when the view was found.
                        if (currentGridFragment.showGrid) {
                            currentGridFragment.scrollToItem(TarotApp.repository.getCard(cardGridListActivity.cardId), false);
                        }
                        names.clear();
                        names.add(view.getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(view.getTransitionName(), view);
                        // Clearing the name makes later calls leave the mapping unchanged.
                        cardGridListActivity.transitionName = null;
                        return;
                    }
                    // With no current grid fragment, nothing changes and the name is kept.
                    return;
                }
                return;
            case 1:
                // This is the card shown at the pager's current position.
                TarotCard tarotCard = ((CardPagerActivity) activity).currentCard();
                // Looks for the view in the pager whose transition name equals the current card's
                // name.
                View cardView = ScreenUtils.findViewByTransitionName(((CardPagerActivity) activity).pager, tarotCard.name);
                // Without that view the default mapping stays as it is.
                if (cardView == null) return;
                names.clear();
                names.add(cardView.getTransitionName());
                sharedElements.clear();
                sharedElements.put(cardView.getTransitionName(), cardView);
                return;
            default:
                ReadingPagerActivity readingPagerActivity = (ReadingPagerActivity) activity;
                String transitionName = readingPagerActivity.transitionName;
                if (transitionName != null) {
                    ViewGroup viewGroup;
                    // The reading fragment's view is searched when one exists. Otherwise the whole
                    // view pager is searched.
                    androidx.fragment.app.Fragment fragment = readingPagerActivity.readingFragment;
                    if (fragment != null) {
                        viewGroup = (ViewGroup) fragment.getView();
                    } else {
                        viewGroup = readingPagerActivity.viewPager;
                    }
                    View readingView = ScreenUtils.findViewByTransitionName(viewGroup, transitionName);
                    // When no view matches, the name is kept and the default mapping stays.
                    if (readingView != null) {
                        names.clear();
                        names.add(readingView.getTransitionName());
                        sharedElements.clear();
                        sharedElements.put(readingView.getTransitionName(), readingView);
                        readingPagerActivity.transitionName = null;
                        return;
                    }
                    return;
                }
        }
    }
}
