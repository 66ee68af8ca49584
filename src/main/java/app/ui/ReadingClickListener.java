/*
 * Handles clicks in the reading pager, with kind choosing the action. Kind 0 and any kind other
 * than 1 show the overlay. Kind 1 flips cards in a live reading; outside a live reading it closes
 * the overlay or toggles the action bar.
 */
package app.ui;

import android.view.View;

import app.cardview.FlipAllThread;
import app.cardview.FlipCardGroup;
import app.cardview.FlipCardView;
import app.reading.ReadingFragment;

import com.zalverel.tarotcore.activity.ReadingPagerActivity;

import java.util.Iterator;

public final class ReadingClickListener implements View.OnClickListener {
    public final int kind;
    public final ReadingPagerActivity activity;

    public ReadingClickListener(ReadingPagerActivity readingPagerActivity, int kind) {
        this.kind = kind;
        activity = readingPagerActivity;
    }

    @Override
    public final void onClick(View view) {
        // This starts as true, so an empty card group counts as all face up.
        boolean allFaceUp = true;
        switch (kind) {
            case 0:
                activity.setOverlayShown(true);
                return;
            case 1:
                if (activity.liveReading) {
                    ReadingFragment readingFragment = activity.readingFragment;
                    FlipCardGroup flipCardGroup = readingFragment.flipView;
                    androidx.fragment.app.FragmentActivity fragmentActivity = readingFragment.requireActivity();
                    Iterator<FlipCardView> it = flipCardGroup.cards.iterator();
                    // allFaceUp stays true only when every card is already face up: then all turn back.
                    // Otherwise the cards still face down are turned up.
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (!it.next().flipped) {
                            allFaceUp = false;
                            break;
                        }
                    }
                    // cleared is set false here, before the thread starts, and not from the
                    // thread.
                    flipCardGroup.cleared = false;
                    Thread thread = new FlipAllThread(flipCardGroup, allFaceUp, fragmentActivity);
                    // The flips run on a new top-priority thread, and each click starts its own.
                    // FlipAllThread gets the fragment's activity along with the group.
                    thread.setPriority(Thread.MAX_PRIORITY);
                    thread.start();
                    return;
                }
                // Outside a live reading, an open overlay takes the click first. Only when the
                // overlay is closed does the click toggle the action bar.
                if (activity.overlayShown) {
                    activity.setOverlayShown(false);
                    return;
                }
                activity.setShowActionBar(!activity.showActionBar);
                return;
            default:
                activity.setOverlayShown(true);
        }
    }
}
