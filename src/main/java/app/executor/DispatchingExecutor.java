/*
 * Routes each Runnable by a kind code fixed at construction: kind 0 posts to a
 * BillingClientHolder's handler, 1 wraps it in MultiTaskRunnable 9 for another Executor, 2 posts
 * to a WorkerHost's worker, and any other kind posts to a Handler.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import app.cardview.MultiTaskRunnable;
import app.os.LooperHandler;
import app.purchase.BillingClientHolder;
import app.worker.WorkerHost;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {

    public final int kind;
    /**
     * execute casts this field to the type its kind expects without checking, so a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public DispatchingExecutor() {

        // Kind 3 falls to the default case, so this constructor posts through a LooperHandler on
        // the main looper.
        kind = 3;
        Looper mainLooper = Looper.getMainLooper();
        target = new LooperHandler(mainLooper, 2);
    }

    public DispatchingExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (kind) {
            case 0:
                ((Handler) ((BillingClientHolder) target).handler).post(runnable);
                return;

            case 1: {
                ((Executor) target).execute(new MultiTaskRunnable(9, runnable));
                return;
            }

            case 2: {
                ((WorkerHost) target).getWorker().post(runnable);
                return;
            }

            default: {
                ((Handler) target).post(runnable);
            }
        }
    }
}
