// Stand-in access to package-private members of CameraX's future helpers
// (androidx.camera.core.impl.utils.futures: FutureChain.mCompleter, ListFuture.mResultNotifier),
// which CameraX code merged into TaggedWrapper (kind 8 and the list future) reads and sets; Java
// code in this package may reach package-private members.
package androidx.camera.core.impl.utils.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.List;

public final class CameraFutureInternals {
    private CameraFutureInternals() {
    }

    /** The completer already attached to a FutureChain or ListFuture, or null. */
    public static Object completerOf(Object future) {
        if (future instanceof FutureChain) {
            return ((FutureChain<?>) future).mCompleter;
        }
        return ((ListFuture<?>) future).mResultNotifier;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void setCompleter(Object future, CallbackToFutureAdapter.Completer completer) {
        if (future instanceof FutureChain) {
            ((FutureChain) future).mCompleter = completer;
            return;
        }
        ((ListFuture) future).mResultNotifier = (CallbackToFutureAdapter.Completer<List>) completer;
    }
}
