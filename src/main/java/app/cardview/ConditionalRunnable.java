/*
 * A deferred select call on a card fan: it asks the fan to select with state 2, passing onTrue
 * when flag is set and onFalse otherwise. The mode is stored, but every mode makes the same call.
 */
package app.cardview;

public final class ConditionalRunnable implements Runnable {
    public final int mode;
    public final Runnable onFalse;
    public final Runnable onTrue;
    public final CardFanLayout target;
    public final boolean flag;

    public ConditionalRunnable(CardFanLayout cardFanLayout, boolean flag, Runnable trueAction, Runnable falseAction, int mode) {
        this.mode = mode;
        this.target = cardFanLayout;
        this.flag = flag;
        this.onTrue = trueAction;
        this.onFalse = falseAction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                target.select((byte) 2, !flag ? onFalse : onTrue);
                return;
            default:
                target.select((byte) 2, !flag ? onFalse : onTrue);
                return;
        }
    }
}
