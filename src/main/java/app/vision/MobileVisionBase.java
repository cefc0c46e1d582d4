/*
 * Base for detectors that share a reference-counted model resource. The constructor takes a
 * reference and attaches an EmptyCallable on the executor under a cancellation token, logging
 * failures through ModelPreloadListener. close, which also runs on the lifecycle ON_DESTROY event,
 * cancels that token and enqueues a ModelLoadTask of kind 6 on the handle's queue with the same
 * executor.
 */
package app.vision;

import app.queue.CustomTabsIntentBuilder;

import app.resource.ModelResource;

import app.handle.ModelHandle;

import app.tasks.ModelLoadTask;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.Closeable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class MobileVisionBase implements Closeable, LifecycleObserver {
    public static final GmsLogger logger = new GmsLogger("MobileVisionBase", "");
    public final Executor executor;
    public final ModelResource modelResource;
    public final CancellationTokenSource cancellationSource = new CancellationTokenSource();
    public final AtomicBoolean closed = new AtomicBoolean(false);

    public MobileVisionBase(ModelResource modelResource, Executor executor) {
        this.modelResource = modelResource;
        this.executor = executor;
        ((AtomicInteger) modelResource.refCount).incrementAndGet();
        modelResource.attach(executor, EmptyCallable.INSTANCE, cancellationSource.getToken()).addOnFailureListener(ModelPreloadListener.componentInstance);
    }

    @Override // java.io.Closeable
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public synchronized void close() {
        // getAndSet lets only the first close do the work; later calls, including the ON_DESTROY
        // one after an explicit close, return at once.
        if (!this.closed.getAndSet(true)) {
            this.cancellationSource.cancel();
            ModelHandle modelHandle = this.modelResource;
            Executor executor = this.executor;
            // Throws IllegalStateException if the count is already 0.
            Preconditions.checkState(((AtomicInteger) modelHandle.refCount).get() > 0);
            final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            ModelLoadTask loadTask = new ModelLoadTask(6, modelHandle, taskCompletionSource);
            ((CustomTabsIntentBuilder) modelHandle.builder).enqueue(loadTask, executor);
            taskCompletionSource.getTask();
        }
    }
}
