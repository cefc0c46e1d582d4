/*
 * Shared stateless Callable that returns null; MobileVisionBase passes it to modelResource.attach
 * as its task.
 */
package app.vision;

import com.google.android.gms.common.internal.GmsLogger;

import java.util.concurrent.Callable;

public final class EmptyCallable implements Callable {
    public static final EmptyCallable INSTANCE = new EmptyCallable();

    @Override
    public final Object call() {
        GmsLogger logger = MobileVisionBase.logger;
        return null;
    }
}
