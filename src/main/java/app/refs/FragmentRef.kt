package app.refs

import androidx.fragment.app.Fragment

/**
 * Reference to the screen that owns a pending request, kept in the shared view model: owner is the
 * activity or fragment, kind tags which holder it is (5 is SplashActivity itself).
 */
class FragmentRef(val owner: Any, val kind: Int) {

    /** The owner as a fragment, for holders that keep one. */
    val fragment: Fragment
        get() = owner as Fragment
}
