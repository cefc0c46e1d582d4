package app.dispatch

import androidx.lifecycle.lifecycleScope
import app.profile.MatchesFragment
import app.profile.fcmTokenSync
import kotlinx.coroutines.launch

/**
 * Posted to the main thread by the Matches tab when the chat connection is ready: the list of
 * matches is shown, unless the tab's view is gone by then, and the device's FCM token is registered
 * for the chat's pushes (fcmTokenSync: the stored token, else one fetched from Firebase).
 */
class DispatchRunnable(private val fragment: MatchesFragment, private val kind: Int) : Runnable {

    override fun run() {
        if (fragment.view == null) return
        fragment.hideShimmer()
        fragment.showMatches()
        fragment.lifecycleScope.launch { fragment.fcmTokenSync() }
    }
}
