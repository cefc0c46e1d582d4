/*
 * Static helpers for futures: reading the value of a future that is already done, wrapping a
 * constant in a done future, attaching completion callbacks and chaining a function onto a result.
 * getDone checks that the future is done and then reads it through getUninterruptibly, which
 * defers interrupts until the value is in hand. addCallback and transform do not wait at all: they
 * register a listener on the source future, and that listener does the work later on the given
 * executor.
 */
package app.concurrent;

import androidx.datastore.preferences.protobuf.p0_2;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures {
    /**
     * Because isDone() is true here, get() inside getUninterruptibly returns at once under the
     * Future contract instead of blocking.
     */
    public static Object getDone(app.futures.ObservableFuture future) throws ExecutionException {
        boolean succeeded = future.isDone();
        p0_2.f("Future was expected to be done, " + future, succeeded);
        return getUninterruptibly(future);
    }

    // Waits for the result, restoring the interrupt flag once the wait is over.
    static public Object getUninterruptibly(Future future) throws ExecutionException {
        // Records whether any interrupt was swallowed during the wait, so it can be raised again
        // once the wait ends, on both the success path and the failure path.
        boolean interrupted = false;
        while (true) {
            Object result;
            try {
                // An InterruptedException from get() clears the thread's interrupt flag, so the
                // loop remembers it and retries rather than giving up the wait.
                result = future.get();
            } catch (InterruptedException e) {
                interrupted = true;
                continue;
            } catch (Throwable e) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw e;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return result;
        }
    }

    public static DoneFuture immediateFuture(Object result) {
        // Every null result shares the single DoneFuture.NULL instance. Any other value gets a
        // fresh DoneFuture, with 0 as its second argument.
        return result == null ? DoneFuture.NULL : new DoneFuture(result, 0);
    }

    public static app.futures.ObservableFuture nonCancellationPropagating(app.futures.ObservableFuture future) {
        // Calling getClass() on a null future throws NullPointerException before any wrapping
        // happens.
        future.getClass();
        // A future that is already done is returned as is. Otherwise a new future is built by
        // FutureAdapters around a FutureResolver of the source with tag 1.
        return future.isDone() ? future : app.adapter.FutureAdapters.getFuture(new FutureResolver(future, 1));
    }

    /**
     * The completer is wrapped in a TaggedDelegate with tag 9 and attached through a kind-0
     * WorkerTask. That task reads the value with getDone and reports onSuccess or onFailure on
     * executorService. When b is true, a TimeoutRunnable for the source future is also added as a
     * listener on the completer's own future, on the default executor, but only if that future is
     * non-null.
     */
    public static void addCallback(boolean b, app.futures.ObservableFuture future, app.callback.FutureCompleter cls, app.exec.CallbackExecutor executorService) {
        future.getClass();
        cls.getClass();
        executorService.getClass();
        app.bridge.TaggedDelegate taggedDelegate = new app.bridge.TaggedDelegate(cls, 9);
        future.addListener(new WorkerTask(0, future, taggedDelegate), executorService);

        if (b) {
            app.sync.TimeoutRunnable runnable = new app.sync.TimeoutRunnable(future, 7);
            app.exec.CallbackExecutor executor = app.context.ContextUtils.defaultExecutor();
            app.callback.CompleterFuture handler = cls.future;
            if (handler != null) {
                handler.addListener(runnable, executor);
            }
        }
    }

    // Applies the function to the future's result on the given executor.
    public static TransformTask transform(app.futures.ObservableFuture future, FutureFunction function, Executor executor) {
        // The same task object is registered as the listener and returned, so the caller follows
        // the transformation through the value returned here.
        TransformTask transform = new TransformTask(function, future);
        future.addListener(transform, executor);
        return transform;
    }

}
