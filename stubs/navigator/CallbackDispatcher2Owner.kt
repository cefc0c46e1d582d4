// Stand-in for androidx.navigation.fragment.FragmentNavigator internals (pending operations and the per-entry lifecycle observer factory), named as the merged CallbackDispatcher2 (kind 3) uses them.
package navigator

/**
 * A fragment navigator's state: items are its pending (fragment tag, pop) operations, and action
 * makes the lifecycle observer of a back-stack entry.
 */
class CallbackDispatcher2Owner(
    val items: List<Any>,
    val action: (Any?) -> Any?,
)
