/*
 * The default post casts the implementor to BillingClientHolder and runs r on its TaskExecutor.
 */
package app.executor;

import app.purchase.BillingClientHolder;

import app.tasks.TaskExecutor;

public interface RunnableDispatcher {
    default void post(Runnable r) {
        ((TaskExecutor) ((BillingClientHolder) this).executor).execute(r);
    }
}
