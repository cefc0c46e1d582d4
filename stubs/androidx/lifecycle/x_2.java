// Stand-in for navigation-fragment's internal view-lifecycle observer of FragmentNavigator
// (androidx.navigation.fragment, Kotlin-internal lambda, R8-renamed): when the fragment view of a
// back-stack entry is destroyed, the navigator's state marks that entry's transition complete;
// named by library code merged into DispatchingFunction (kind 10).
package androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavigationInternals;
import androidx.navigation.fragment.FragmentNavigator;

public final class x_2 implements LifecycleEventObserver {
    private final int kind;
    private final FragmentNavigator navigator;
    private final NavBackStackEntry entry;

    public x_2(int kind, FragmentNavigator navigator, NavBackStackEntry entry) {
        this.kind = kind;
        this.navigator = navigator;
        this.entry = entry;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            NavigationInternals.stateOf(navigator).markTransitionComplete(entry);
        }
    }
}
