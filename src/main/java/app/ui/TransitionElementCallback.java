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

/**
 * Re-points the shared element at the view currently showing the card. Kind fixes which activity
 * type baseActivity must be.
 */
public final class TransitionElementCallback extends SharedElementCallback {

    public final int kind;
    public final BaseActivity activity;

    public TransitionElementCallback(BaseActivity baseActivity, int i) {
        kind = i;
        activity = baseActivity;
    }

    @Override
    public final void onMapSharedElements(List list, Map map) {
        int i = kind;
        BaseActivity baseActivity = activity;

        switch (i) {
            case 0:
                CardGridListActivity cardGridListActivity = (CardGridListActivity) baseActivity;
                // A null transitionName means there is nothing to remap. It is cleared after a
                // match, so the remapping happens once.
                if (cardGridListActivity.transitionName != null) {
                    CardGridListFragment currentGridFragment = cardGridListActivity.currentGridFragment();
                    if (currentGridFragment != null) {
                        View view = ScreenUtils.findViewByTransitionName((ViewGroup) currentGridFragment.getView(), cardGridListActivity.transitionName);
                        // The target view is not in the grid's view tree. Dropping all shared
                        // elements stops a wrong view from animating. The card is scrolled into
                        // view, and transitionName is kept for a later callback.
                        if (view == null) {
                            list.clear();
                            map.clear();
                            currentGridFragment.scrollToItem(TarotApp.repository.getCard(cardGridListActivity.cardId), true);
                            return;
                        }
                        // In grid mode this also scrolls to the card, passing false where the
                        // not-found path passes true.
                        if (currentGridFragment.showGrid) {
                            currentGridFragment.scrollToItem(TarotApp.repository.getCard(cardGridListActivity.cardId), false);
                        }
                        list.clear();
                        list.add(view.getTransitionName());
                        map.clear();
                        map.put(view.getTransitionName(), view);
                        cardGridListActivity.transitionName = null;
                        return;
                    }
                    return;
                }
                return;
            case 1:
                TarotCard tarotCard = ((CardPagerActivity) baseActivity).currentCard();
                // Looks for the view in the pager whose transition name equals the current card's
                // name.
                View view2 = ScreenUtils.findViewByTransitionName(((CardPagerActivity) baseActivity).pager, tarotCard.name);
                // Without that view the default mapping stays as it is.
                if (view2 == null) return;
                list.clear();
                list.add(view2.getTransitionName());
                map.clear();
                map.put(view2.getTransitionName(), view2);
                return;
            default:
                ReadingPagerActivity readingPagerActivity = (ReadingPagerActivity) baseActivity;
                String str = readingPagerActivity.transitionName;
                if (str != null) {
                    ViewGroup viewGroup;
                    androidx.fragment.app.Fragment fragment = readingPagerActivity.readingFragment;
                    // Searches the reading fragment's view tree when a fragment exists, and falls
                    // back to the whole pager otherwise.
                    if (fragment != null) {
                        viewGroup = (ViewGroup) fragment.getView();
                    } else {
                        viewGroup = readingPagerActivity.viewPager;
                    }
                    View view3 = ScreenUtils.findViewByTransitionName(viewGroup, str);
                    // If no view is found, the default mapping stays as it is and transitionName
                    // is kept for another attempt.
                    if (view3 != null) {
                        list.clear();
                        list.add(view3.getTransitionName());
                        map.clear();
                        map.put(view3.getTransitionName(), view3);
                        readingPagerActivity.transitionName = null;
                        return;
                    }
                    return;
                }
        }
    }
}
