// Stand-in access to members of the navigation and lifecycle libraries that library code merged into
// the app's dispatchers names but Kotlin may not reach from outside those libraries: Navigator's
// protected state, and the Kotlin-internal view models FragmentNavigator.ClearEntryStateViewModel
// and lifecycle's SavedStateHandlesVM (public to Java). Java code in this package may read a
// protected member.
package androidx.navigation;

import androidx.lifecycle.SavedStateHandlesVM;
import androidx.lifecycle.ViewModel;
import androidx.navigation.fragment.FragmentNavigator;

public final class NavigationInternals {
    private NavigationInternals() {
    }

    public static NavigatorState stateOf(Navigator<?> navigator) {
        return navigator.getState();
    }

    public static ViewModel newClearEntryStateViewModel() {
        return new FragmentNavigator.ClearEntryStateViewModel();
    }

    public static ViewModel newSavedStateHandlesVM() {
        return new SavedStateHandlesVM();
    }
}
