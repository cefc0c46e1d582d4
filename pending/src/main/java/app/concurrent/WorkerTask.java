/*
 * A single Runnable that carries out many small, unrelated jobs: the integer kind chosen at
 * construction selects a branch in run(), and firstArg and secondArg hold that branch's inputs.
 * Most branches cast the two arguments to the types they expect and make one or a few calls, such
 * as completing a task source, notifying a billing or measurement component, resuming a
 * continuation or sending a socket acknowledgement. Kinds 17 and 23 are drain loops that overwrite
 * firstArg with the task currently running, and toString reports that task for kind 17. Callers
 * must pair each kind with the argument types its branch casts to, or run() fails with
 * ClassCastException.
 */
package app.concurrent;

import app.dispatch.OutputFileOptions;

import app.dispatch.CommonUtils;

import app.sync.HeaderViewHolder;

import app.billing.ValueConsumer;
import app.billing.BillingResults;
import app.billing.ResponseListener;
import app.billing.UpdateListener;
import app.billing.TaskRunnable;

import app.analytics.MeasurementFrontend;
import app.analytics.MeasurementService;
import app.analytics.AppInfo;
import app.analytics.MeasurementLog;
import app.analytics.MeasurementPrefs;
import app.analytics.ScreenInfo;
import app.analytics.ReferrerClient;
import app.analytics.ConsentTask;
import app.analytics.ServiceClient;
import app.analytics.WorkerScheduler;
import app.analytics.MeasurementConnection;
import app.analytics.MeasurementHost;
import app.analytics.DmaConsent;
import app.analytics.ConsentSources;

import app.network.SuspendFrame;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.common.internal.K_2;
import com.google.android.gms.internal.measurement.zzbz;
import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

import app.coroutines.CoroutineLauncher;
import app.coroutines.MainDispatcher;
import app.coroutines.CoroutineKeyElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import kotlin.Unit;

import org.json.JSONArray;

import app.support.ListenerTask;

public final class WorkerTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value falls
     * through to the default branch, which emits an engine "upgrade" event.
     */
    public final int kind;
    /**
     * Not final, because drainQueue and the kind-23 loop overwrite it with the runnable they are
     * executing.
     */
    public Object firstArg;
    public final Object secondArg;

    // Worker of a sequential executor; firstArg holds the task that is currently running.
    public WorkerTask(app.executor.SequentialExecutor worker) {
        // firstArg starts as null, so toString reports the executor's state until a queued task is
        // taken.
        kind = 17;
        secondArg = worker;
    }

    /**
     * Kind 1; the third parameter is never stored.
     */
    public WorkerTask(app.database.TaskListener listener, app.firebase.DatabaseFailure error, app.firebase.RepoHandle unused) {
        kind = 1;
        this.firstArg = listener;
        this.secondArg = error;
    }

public WorkerTask(int what, Object first, Object second) {
        kind = what;
        this.firstArg = first;
        this.secondArg = second;
    }

    /**
     * Kind 8. Note the crossing: the callback goes into firstArg and the connection into
     * secondArg, and the third parameter is ignored.
     */
    public WorkerTask(app.referrer.ReferrerConnection response, zzbz rawCallback, app.referrer.ReferrerConnection unused) {
        kind = 8;
        this.firstArg = rawCallback;
        this.secondArg = response;
    }

    // Same as the three-argument form, with the two arguments given in reverse order.
    public WorkerTask(int what, Object second, Object first, boolean swapped) {
        // The boolean is never read; its presence only selects this overload.
        kind = what;
        this.secondArg = second;
        this.firstArg = first;
    }

    /** Fails the request with a timeout if it is still pending. */
    private void timeoutRequest() {
        // Kind 25 uses firstArg as the client that owns the pending-request map, and secondArg as
        // the request whose id is looked up.
        app.messaging.IpcClient client = (app.messaging.IpcClient) firstArg;
        int id = ((app.messaging.IpcRequest) secondArg).requestId;
        // Lookup, removal, failure and the unbind check happen as one step under the client's
        // monitor.
        synchronized (client) {
            app.messaging.IpcRequest request = (app.messaging.IpcRequest) client.pendingRequests.get(id);
            // If no request with this id is still pending, the method does nothing, so a timeout
            // that fires late is harmless.
            if (request == null) {
                return;
            }
            Log.w("MessengerIpcClient", "Timing out request: " + id);
            // The entry is removed before the request fails, so maybeUnbind sees the smaller
            // pending set.
            client.pendingRequests.remove(id);
            request.fail(new app.dispatch.RequestException("Timed out waiting for response", null));
            client.maybeUnbind();
        }
    }

    // Runs queued tasks until the queue is empty; returns at once if another worker is already running.
public void drainQueue() {
        // The executor is claimed once per call. Later loop turns only poll the queue.
        boolean hasSetRunning = false;
        boolean iterationWasInterrupted = false;
        try {
            while (true) {
                // All reads and writes of the queue and of state happen under the queue's monitor.
                synchronized (((app.executor.SequentialExecutor) secondArg).queue) {
                    if (!hasSetRunning) {
                        app.executor.SequentialExecutor executor = (app.executor.SequentialExecutor) secondArg;
                        // State 4, which toString shows as RUNNING, means another worker already
                        // owns the queue, so this one leaves without running anything.
                        if (executor.state == 4) {
                            return;
                        }
                        // runCount grows by one each time a worker claims the executor.
                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }

                    // The task is taken and the IDLE state (1) is set while the lock is still
                    // held. A task added after this point therefore finds the executor idle and
                    // not claimed by a worker that is about to exit.
                    firstArg = (Runnable) ((app.executor.SequentialExecutor) secondArg).queue.poll();
                    if (firstArg == null) {
                        ((app.executor.SequentialExecutor) secondArg).state = 1;
                        return;
                    }
                }

                // Clearing the interrupt flag before each task keeps one task's interrupt from
                // leaking into the next. Any interrupt seen is restored when the method exits.
                iterationWasInterrupted |= Thread.interrupted();
                try {
                    ((Runnable) firstArg).run();
                } catch (RuntimeException e) {
                    // A RuntimeException is logged and the loop moves on to the next task. An
                    // Error leaves the method and is handled in run() for kind 17.
                    app.executor.SequentialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) firstArg, (Throwable) e);
                } finally {
                    // Cleared after each task, so toString never reports a task that has already
                    // finished.
                    firstArg = null;
                }
            }
        }
        finally {
            // Restore the interrupt that was cleared while running tasks.
            if (iterationWasInterrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // firstArg = source future, secondArg = callback.
                BasicInfoHolder callback = (BasicInfoHolder) secondArg;
                final Object value;
                try {
                    // This branch runs as a listener after the future completes, so getDone does
                    // not block here.
                    value = Futures.getDone((app.futures.ObservableFuture) firstArg);
                } catch (ExecutionException cause) {
                    Throwable actual = cause.getCause();
                    if (actual != null) {
                        callback.onFailure(actual);
                    } else {
                        // No cause to unwrap: report the exception itself.
                        callback.onFailure(cause);
                    }
                    return;
                } catch (RuntimeException | Error cause) {
                    callback.onFailure(cause);
                    return;
                }

                // onSuccess is called outside the try block, so an exception thrown by the
                // callback is not reported back to it as a failure.
                callback.onSuccess(value);
                return;
            }
            case 1: {
                // firstArg = listener holding the task source, secondArg = error or null.
                TaskCompletionSource completer = ((app.database.TaskListener) firstArg).source;
                app.firebase.DatabaseFailure error = (app.firebase.DatabaseFailure) secondArg;
                // A non-null error fails the task with a DatabaseFailureException carrying the
                // error's message. Otherwise the task completes with a null result.
                if (error != null) {
                    completer.setException(
                            new app.firebase.DatabaseFailureException("Firebase Database error: " + error.message));
                    return;
                }
                completer.setResult(null);
                return;
            }
            case 2: {
                // firstArg = billing client, secondArg = billing result.
                app.billing.BillingClientCore client = (app.billing.BillingClientCore) firstArg;
                app.billing.BillingOutcome result = (app.billing.BillingOutcome) secondArg;
                // With no listener set, the result is dropped and only a log line is written.
                if ((UpdateListener) client.broadcastManager.listener != null) {
                    ((UpdateListener) client.broadcastManager.listener).onUpdated(result, null);
                } else {
                    zzc.zzn("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 3: {
                // firstArg = billing client, secondArg = response listener.
                app.billing.BillingClientCore client = (app.billing.BillingClientCore) firstArg;
                // Reports a timeout: the timeout result is logged with code 7 and the
                // EXECUTE_ASYNC_TIMEOUT event, then passed to the response listener with a
                // PromptCallback built from two zzbt.zzk() values.
                zzie eventCode = zzie.EXECUTE_ASYNC_TIMEOUT;
                app.billing.BillingOutcome result = BillingResults.timeout;
                client.logResult(7, result, eventCode);
                app.purchases.PromptCallback callback = new app.purchases.PromptCallback(zzbt.zzk(), zzbt.zzk());
                ResponseListener listener = (ResponseListener) secondArg;
                listener.onResponse(result, callback);
                return;
            }
            case 4: {
                // firstArg = holder of the billing client, secondArg = billing result.
                OutputFileOptions client = (OutputFileOptions) firstArg;
                app.billing.BillingOutcome result = (app.billing.BillingOutcome) secondArg;
                // Any Throwable from the setup listener is caught and logged, so it cannot escape
                // into the thread that runs this task.
                try {
                    ((app.billing.BillingClientCore) client.target).stateListener.onBillingSetupFinished(result);
                } catch (Throwable buildAndProceed) {
                    zzc.zzo("BillingClient", "Exception calling onBillingSetupFinished.", buildAndProceed);
                }
                return;
            }
            case 5: {
                // firstArg = events to raise, secondArg = holder of the debug logger.
                ArrayList events = (ArrayList) firstArg;
                // The size is read once, so the list must not change while the events are being
                // raised.
                int size = events.size();
                int index = 0;
                while (index < size) {
                    Object item = events.get(index);
                    index++;
                    app.events.QueuedEvent event = (app.events.QueuedEvent) item;
                    OutputFileOptions owner = (OutputFileOptions) secondArg;
                    // The debug message is built only when debug logging is on. Each event then
                    // fires in list order.
                    if (((app.logging.DebugLogger) owner.target).isDebugEnabled()) {
                        String message = "Raising " + event.toString();
                        Object[] formatArgs = new Object[0];
                        ((app.logging.DebugLogger) owner.target).debug(message, null, formatArgs);
                    }
                    event.fire();
                }
                return;
            }
            case 6: {
                // firstArg = task body, secondArg = completion source.
                Callable task = (Callable) firstArg;
                TaskCompletionSource completer = (TaskCompletionSource) secondArg;
                Object result;
                try {
                    result = task.call();
                } catch (app.mlkit.TaskException e) {
                    completer.setException(e);
                    return;
                } catch (Exception e) {
                    completer.setException(new app.mlkit.TaskException("Internal error has occurred when executing ML Kit tasks", 13, e));
                    return;
                }
                completer.setResult(result);
                return;
            }
            case 7: {
                // firstArg = scheduler state, secondArg = task to run on this thread.
                Runnable task = (Runnable) secondArg;
                app.scheduling.CustomTabsIntentBuilder state = (app.scheduling.CustomTabsIntentBuilder) firstArg;
                // The current thread is recorded as the running thread. K_2.m receives whether the
                // previous value was null.
                K_2.m(((AtomicReference) state.runningThread).getAndSet(Thread.currentThread()) == null);
                try {
                    task.run();
                } catch (Throwable e) {
                    // Even when the task throws, the running thread is cleared and scheduleNext
                    // runs before the exception is rethrown, so one failing task does not stop the
                    // tasks after it.
                    try {
                        ((AtomicReference) state.runningThread).set(null);
                        state.scheduleNext();
                    } catch (Throwable suppressed) {
                        // Attach the cleanup failure to the original one when the runtime supports it.
                        try {
                            Object[] invokeArgs = {suppressed};
                            Class[] parameterTypes = {Throwable.class};
                            // addSuppressed is reached through reflection. If that call itself
                            // fails, the cleanup failure is dropped and the original exception is
                            // still rethrown.
                            Throwable.class.getDeclaredMethod("addSuppressed", parameterTypes).invoke(e, invokeArgs);
                        } catch (Exception ignored) {
                        }
                    }
                    throw e;
                }
                ((AtomicReference) state.runningThread).set(null);
                state.scheduleNext();
                return;
            }
            case 8: {
                // firstArg = referrer service, secondArg = connection holding the client and package name.
                app.referrer.ReferrerConnection rawCallback = (app.referrer.ReferrerConnection) secondArg;
                zzbz callback = (zzbz) firstArg;
                final ReferrerClient client = (ReferrerClient) rawCallback.client;
                MeasurementHost gtmService = client.host;
                WorkerScheduler sideEffectReporter = gtmService.scheduler;
                MeasurementHost.checkInitialized(sideEffectReporter);
                sideEffectReporter.checkOnWorkerThread();
                MeasurementLog logger = gtmService.log;
                // The request Bundle carries only the package name taken from the connection.
                Bundle referrerArguments = new Bundle();
                referrerArguments.putString("package_name", (String) rawCallback.packageName);

                // A null response and any exception are both logged as errors rather than passed
                // on.
                try {
                    if (callback.zza(referrerArguments) == null) {
                        MeasurementHost.checkInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementHost.checkInitialized(logger);
                    String str = e.getMessage();
                    logger.error.logValue("Exception occurred while retrieving the Install Referrer", str);
                }
                WorkerScheduler sideEffectReporter2 = client.host.scheduler;
                MeasurementHost.checkInitialized(sideEffectReporter2);
                sideEffectReporter2.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 9: {
                // firstArg = result receiver, secondArg = measurement service.
                ServiceClient gtmService = CommonUtils.prepareBuilder(((AppMeasurementDynamiteService) secondArg).a);
                // App info is built with false, and the request goes to the service as a
                // TaskRunnable with firstArg as its receiver and the code 10.
                AppInfo appInfo = gtmService.buildAppInfo(false);
                gtmService.runOnService(new TaskRunnable(gtmService, appInfo, (zzdl) firstArg, 10, false));
                return;
            }
            case 10: {
                // firstArg = enabled flag, secondArg = measurement frontend.
                ((MeasurementFrontend) secondArg).setMeasurementEnabled((Boolean) firstArg, true);
                return;
            }
            case 11: {
                // firstArg = proposed consent, secondArg = measurement frontend.
                app.base.BaseComponent frontend = (MeasurementFrontend) secondArg;
                MeasurementPrefs gtmService = frontend.prefs();
                gtmService.checkOnWorkerThread();
                gtmService.checkOnWorkerThread();
                // The stored consent is read from the "dma_consent_settings" preference and parsed
                // before it is compared with the requested one.
                DmaConsent consentState = DmaConsent.parse(gtmService.preferences().getString("dma_consent_settings", null));
                DmaConsent consentRequested = (DmaConsent) firstArg;
                // The new consent is written only when its source may override the stored source.
                // Otherwise it is ignored and only logged.
                if (ConsentSources.canOverride(consentRequested.source, consentState.source)) {
                    SharedPreferences.Editor arguments = gtmService.preferences().edit();
                    arguments.putString("dma_consent_settings", consentRequested.serialized);
                    arguments.apply();
                    frontend.log().verbose.logValue("Setting DMA consent(FE)", consentRequested);
                    MeasurementHost flag = (MeasurementHost) frontend.host;
                    ServiceClient service = CommonUtils.prepareBuilder(flag);
                    // Without a remote service, or with a remote service at version 241200 or
                    // above, the consent goes out as ConsentTask(1). For example, a remote service
                    // at version 241199 takes the else branch, and the consent handler is told
                    // onConsentChanged(false).
                    if (!service.usesRemoteService() || service.config().serviceVersion() >= 241200) {
                        ServiceClient service1 = CommonUtils.prepareBuilder(flag);
                        ConsentTask overrideConsent = new ConsentTask(1);
                        overrideConsent.client = service1;
                        service1.runOnService(overrideConsent);
                    }
                    else {
                        flag.consentHandler().onConsentChanged(false);
                    }
                } else {
                    MeasurementLog logger = frontend.log();
                    Integer index = consentRequested.source;
                    logger.info.logValue("Lower precedence consent source ignored, proposed source", index);
                }
                return;
            }
            case 12: {
                // firstArg = screen info or null, secondArg = service client.
                ServiceClient callback = (ServiceClient) secondArg;
                MeasurementService service = callback.service;
                // With no bound service the screen update is dropped after an error is logged.
                if (service == null) {
                    callback.log().error.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo value = (ScreenInfo) firstArg;
                    // A null screen is sent as id 0 with null name and null class, which clears
                    // the current screen.
                    if (value == null) {
                        service.setCurrentScreen(0L, null, null, ((MeasurementHost) callback.host).context.getPackageName());
                    } else {
                        service.setCurrentScreen(value.screenId, value.screenName, value.screenClass, ((MeasurementHost) callback.host).context.getPackageName());
                    }
                    // The idle timer is reset only after a successful send. A RemoteException
                    // skips the reset and is logged.
                    callback.resetIdleTimer();
                } catch (RemoteException e) {
                    callback.log().error.logValue("Failed to send current screen to the service", e);
                }
                return;
            }
            case 13: {
                // firstArg = ComponentName, secondArg = connection state.
                MeasurementConnection connectionState = (MeasurementConnection) secondArg;
                ServiceClient logger = connectionState.client;
                logger.checkOnWorkerThread();
                // Only a client that still holds a service is cleared and reconnected, so a
                // repeated disconnect does nothing.
                if (logger.service != null) {
                    logger.service = null;
                    logger.log().verbose.logValue("Disconnected from device MeasurementService", (ComponentName) firstArg);
                    logger.checkOnWorkerThread();
                    logger.reconnect();
                }
                return;
            }
            case 14: {
                // firstArg = connected service, secondArg = connection state.
                MeasurementConnection connectionState = (MeasurementConnection) secondArg;
                // The connecting flag and the check below are handled together under the
                // connection's monitor.
                synchronized (connectionState) {
                    ((MeasurementConnection) secondArg).connecting = false;
                    // When the client is already connected, the new service is ignored and only
                    // the connecting flag is cleared. Otherwise the service is stored, the idle
                    // timer is reset and queued work is flushed.
                    if (!((MeasurementConnection) secondArg).client.isConnected()) {
                        ((MeasurementConnection) secondArg).client.log().debug.log("Connected to remote service");
                        ServiceClient logger = ((MeasurementConnection) secondArg).client;
                        MeasurementService service = (MeasurementService) firstArg;
                        logger.checkOnWorkerThread();
                        K_2.j(service);
                        logger.service = service;
                        logger.resetIdleTimer();
                        logger.flushQueue();
                    }
                }
                return;
            }
            case 15: {
                // firstArg = suspended frame, secondArg = failure to resume it with.
                app.continuation.Continuation2 translationContinuation = app.intrinsics.ContinuationUtils.intercepted((SuspendFrame) firstArg);
                Throwable throwable = (Throwable) secondArg;
                app.result.ResultBox.Factory companion = app.result.ResultBox.factory;
                // The intercepted continuation is resumed with a failure result that wraps
                // secondArg.
                translationContinuation.resumeWith(app.result.ResultKit.failure(throwable));
                return;
            }
            case 16: {
                // firstArg = FirebaseAuth, secondArg = token event.
                FirebaseAuth executors = (FirebaseAuth) firstArg;
                // Each registered listener gets a kind-2 ListenerTask with the token event, run on
                // that listener's own executor.
                for (app.interop.ListenerEntry listener : (CopyOnWriteArrayList<app.interop.ListenerEntry>) executors.c) {
                    ListenerTask interopListeners = new ListenerTask(2, listener.callback, (app.auth.TokenEvent) secondArg);
                    listener.executor.execute(interopListeners);
                }
                Iterator iterator = executors.b.iterator();
                if (iterator.hasNext()) {
                    throw CommonUtils.castError(iterator);
                }
                return;
            }
            case 17: {
                try {
                    // RuntimeExceptions are handled inside drainQueue. An Error that escapes
                    // resets the state to IDLE (1) under the queue lock before it is rethrown, so
                    // a later worker can claim the queue again.
                    drainQueue();
                } catch (Error e) {
                    synchronized (((app.executor.SequentialExecutor) secondArg).queue) {
                        ((app.executor.SequentialExecutor) secondArg).state = 1;
                    }
                    throw e;
                }
                return;
            }
            case 18: {
                // firstArg = dispatcher, secondArg = continuation to resume.
                MainDispatcher processGson = (MainDispatcher) firstArg;
                Unit invocation = Unit.INSTANCE;
                ((app.coroutines.SuspendedContinuation) secondArg).resumeUndispatched(processGson, invocation);
                return;
            }
            case 19: {
                // firstArg = application, secondArg = lifecycle callbacks.
                ((Application) firstArg).unregisterActivityLifecycleCallbacks((app.lifecycle.LifecycleTracker) secondArg);
                return;
            }
            case 20: {
                // firstArg = request, secondArg = load job.
                app.image.ImageRequest request = (app.image.ImageRequest) firstArg;
                // A recycled request fails here, before any lock is taken. The locks are then
                // taken in order: the request's lock first, then the job.
                request.stateVerifier.throwIfRecycled();
                synchronized (request.requestLock) {
                    synchronized (((app.loader.LoadJob) secondArg)) {
                        app.loader.CallbackList requests = ((app.loader.LoadJob) secondArg).callbacks;
                        app.image.ImageRequest locationRequest = (app.image.ImageRequest) firstArg;
                        requests.getClass();
                        // This entry is built only for the contains check. Whether the request is
                        // registered depends on CallbackEntry equality with the same request and
                        // the direct executor.
                        app.loader.CallbackEntry removeLocationUpdates = new app.loader.CallbackEntry(locationRequest, app.util.DirectExecutors.direct);
                        if (requests.entries.contains(removeLocationUpdates)) {
                            app.loader.LoadJob appKey = (app.loader.LoadJob) secondArg;
                            app.image.ImageRequest appId = (app.image.ImageRequest) firstArg;
                            appKey.getClass();
                            try {
                                // The request fails with the job's stored exception and the value
                                // 5. Any throwable is rethrown as a CallbackException, and in that
                                // case the decrement below is skipped.
                                appId.onLoadFailed(appKey.exception, 5);
                            } catch (Throwable e) {
                                throw new app.loader.CallbackException(e);
                            }
                        }
                        ((app.loader.LoadJob) secondArg).decrementPendingCallbacks();
                    }
                }
                return;
            }
            case 21: {
                // Always throws: the RuntimeException from secondArg becomes the cause of a new
                // exception whose message names the transformation's key.
                throw new RuntimeException("Transformation " + ((app.picasso.ImageTransformation) firstArg).key() + " crashed with exception.", (RuntimeException) secondArg);
            }
            case 22: {
                // firstArg = runnable, secondArg = thread settings.
                app.executors.ThreadSettings task = (app.executors.ThreadSettings) secondArg;
                // When requested, StrictMode is set for this thread before the task runs, so any
                // network access kills the process.
                if (task.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }

                try {
                    ((Runnable) firstArg).run();
                } catch (Throwable t) {
                    task.throwableStrategy.getClass();
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }

                return;
            }
            case 23: {
                // firstArg = current task, secondArg = dispatcher whose queue is drained.
                int processRunnable = 0;
                app.dispatchers.BoundedDispatcher queue;
                CoroutineKeyElement dispatcher;
                // From the sixteenth task on, hand the worker back whenever the dispatcher asks for a dispatch.
                while (true) {
                    try {
                        ((Runnable) firstArg).run();
                    } catch (Throwable e) {
                        // A failing task is passed to the coroutine exception handler with an
                        // empty context, and the loop goes on to the next task.
                        CoroutineLauncher.handleException(e, kotlin.coroutines.EmptyCoroutineContext.INSTANCE);
                    }
                    queue = (app.dispatchers.BoundedDispatcher) secondArg;
                    Runnable currentRunnable = queue.nextTask();
                    if (currentRunnable == null) {
                        return;
                    }
                    firstArg = currentRunnable;
                    // Worked trace: the first task and the next fifteen fetched tasks run without
                    // a check. Taking the sixteenth fetched task raises the counter to 16, and
                    // from then on every fetch asks isDispatchNeeded. Because the counter is
                    // local, it starts again at 0 after a re-dispatch.
                    if (++processRunnable < 16) {
                        continue;
                    }
                    dispatcher = queue.dispatcher;
                    if (dispatcher.isDispatchNeeded(queue)) {
                        break;
                    }
                }
                // The same WorkerTask is dispatched again, with firstArg already set to the task
                // just fetched, so that task runs first when the worker resumes.
                dispatcher.dispatch(queue, this);
                return;
            }
            case 24: {
                // firstArg = consumer, secondArg = value.
                ((ValueConsumer) firstArg).accept(secondArg);
                return;
            }
            case 25: {
                // firstArg = request store, secondArg = request.
                timeoutRequest();
                return;
            }
            case 26: {
                // firstArg = ack arguments, secondArg = ack callback; the ack is sent only once.
                app.socket.AckCallback binding = (app.socket.AckCallback) secondArg;
                // The called flag makes later calls do nothing, so at most one acknowledgement is
                // sent for each callback.
                if (binding.called[0]) {
                    return;
                }
                binding.called[0] = true;
                Object[] localArgs = (Object[]) firstArg;
                if (app.socket.SocketClient.logger.isLoggable(Level.FINE)) {
                    // An empty argument array is logged as null.
                    app.socket.SocketClient.logger.fine(String.format("sending ack %s", localArgs.length != 0 ? localArgs : null));
                }
                JSONArray array = new JSONArray();
                for (Object arg : localArgs) {
                    array.put(arg);
                }
                app.parser.SocketPacket packet = new app.parser.SocketPacket();
                // The packet is sent with type 3, the arguments as a JSON array and the callback's
                // ack id.
                packet.type = 3;
                packet.data = array;
                packet.id = binding.ackId;
                binding.socket.sendPacket(packet);
                return;
            }
            case 27: {
                // firstArg = event registration, secondArg = repository handle.
                app.firebase.RepoHandle policy = (app.firebase.RepoHandle) secondArg;
                app.sync.Registration event = (app.sync.Registration) firstArg;
                app.sync.SyncRepository manager = policy.repo;
                manager.getClass();
                List appendedChunks;
                // Whether the first segment of the registration's path equals the reserved key
                // decides which tree the registration is removed from. The events produced by the
                // removal are posted afterwards either way.
                if (app.sync.SyncConstants.RESERVED_KEY.equals(event.spec().path.front())) {
                    HeaderViewHolder component = manager.reservedTree;
                    component.getClass();
                    appendedChunks = component.removeRegistration(event.spec(), event, null);
                } else {
                    HeaderViewHolder component = manager.mainTree;
                    component.getClass();
                    appendedChunks = component.removeRegistration(event.spec(), event, null);
                }

                manager.postEvents(appendedChunks);
                return;
            }
            case 28: {
                // firstArg = received text, secondArg = transport.
                String data = (String) firstArg;
                app.transport.EngineTransport transport = (app.socket.WebSocketTransport) secondArg;
                transport.getClass();
                // The received text is wrapped as a packet with type "message" and passed to the
                // transport.
                transport.onPacket(new app.engine.EnginePacket(data, "message"));
                return;
            }
            default: {
                // firstArg = transport, secondArg = holder of the probed transport.
                app.base.BaseComponent transport = (app.transport.EngineTransport) firstArg;
                app.probe.ProbeTransport[] upgradeError = (app.probe.ProbeTransport[]) secondArg;

                // The "upgrade" event carries only the first element of the array.
                transport.emit("upgrade", upgradeError[0]);
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // firstArg = source future, secondArg = callback.
                return WorkerTask.class.getSimpleName() + "," + (BasicInfoHolder) secondArg;
            }
            case 17: {
                Runnable state = (Runnable) firstArg;
                // Kind 17 shows the running task when there is one. Otherwise it shows the state
                // name: 4 is RUNNING, 3 QUEUED, 2 QUEUING, 1 IDLE, and any other value "null".
                return state != null
                        ? "SequentialExecutorWorker{running=" + state + "}"
                        : "SequentialExecutorWorker{state=" + switch (((app.executor.SequentialExecutor) secondArg).state) {
                            case 4 -> "RUNNING";
                            case 3 -> "QUEUED";
                            case 2 -> "QUEUING";
                            case 1 -> "IDLE";
                            default -> "null";
                        } + "}";
            }
            default:
                return super.toString();
        }
    }
}
