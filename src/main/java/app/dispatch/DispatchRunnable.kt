package app.dispatch

import app.profile.MatchesFragment

/**
 * Posted to the main thread by the Matches tab when the chat connection is ready: the list of
 * matches is shown, unless the tab's view is gone by then.
 */
class DispatchRunnable(private val fragment: MatchesFragment, private val kind: Int) : Runnable {

    override fun run() {
        if (fragment.view == null) return
        fragment.hideShimmer()
        fragment.showMatches()
    }
}
