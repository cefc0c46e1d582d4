package app.webclient

/**
 * A screen kept by reference for a later callback, tagged with the call site ([kind]): the web
 * view's file chooser keeps its fragment here, the splash activity its own owners.
 */
class FragmentRef(val owner: Any, val kind: Int) {

    /** The referenced screen (the web view fragment for the file chooser). */
    val fragment: Any
        get() = owner
}
