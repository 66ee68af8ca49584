package app.ui;

import android.view.View;

import app.cardview.FlipAllThread;
import app.cardview.FlipCardGroup;
import app.cardview.FlipCardView;
import app.reading.ReadingFragment;

import com.zalverel.tarotcore.activity.ReadingPagerActivity;

import java.util.Iterator;

/**
 * Kind chooses the behaviour. Kind 0 and any kind above 1 both show the overlay.
 */
public final class ReadingClickListener implements View.OnClickListener {
    public final int kind;
    public final ReadingPagerActivity activity;

    public ReadingClickListener(ReadingPagerActivity readingPagerActivity, int i) {
        kind = i;
        activity = readingPagerActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        boolean z = true;
        ReadingPagerActivity readingPagerActivity = activity;
        switch (i) {
            case 0:
                readingPagerActivity.setOverlayShown(true);
                return;
            case 1:
                // Priority order: a live reading flips every card; otherwise a shown overlay is
                // dismissed; otherwise the action bar is toggled.
                if (readingPagerActivity.liveReading) {
                    ReadingFragment readingFragment = readingPagerActivity.readingFragment;
                    FlipCardGroup flipCardGroup = readingFragment.flipView;
                    androidx.fragment.app.FragmentActivity manager = readingFragment.requireActivity();
                    Iterator it = flipCardGroup.cards.iterator();
                    // z stays true only when every card is already face up: then all turn back.
                    // Otherwise the cards still face down are turned up.
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (!((FlipCardView) it.next()).flipped) {
                            z = false;
                            break;
                        }
                    }
                    // The flag is reset before start(), so the new thread is guaranteed to see the
                    // new value.
                    flipCardGroup.cleared = false;
                    Thread thread = new FlipAllThread(flipCardGroup, z, manager);
                    // 10 is Thread.MAX_PRIORITY.
                    thread.setPriority(10);
                    thread.start();
                    return;
                }
                if (readingPagerActivity.overlayShown) {
                    readingPagerActivity.setOverlayShown(false);
                    return;
                }
                readingPagerActivity.setShowActionBar(!readingPagerActivity.showActionBar);
                return;
            default:
                readingPagerActivity.setOverlayShown(true);
        }
    }
}
