/*
 * Runnable handed out by ShuffleClickListener that opens card selection on its activity when it
 * runs. Both kinds do the same thing.
 */
package app.ui;

public final class ShuffleDelayedTask implements Runnable {
    public final int kind;
    /**
     * Reaches the activity through the listener's shuffleActivity field.
     */
    public final ShuffleClickListener listener;

    public ShuffleDelayedTask(ShuffleClickListener shuffleClickListener, int kind) {
        this.kind = kind;
        this.listener = shuffleClickListener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                listener.shuffleActivity.openSelectCards();
                return;
            default:
                listener.shuffleActivity.openSelectCards();
                return;
        }
    }
}
