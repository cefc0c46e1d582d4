package app.splash

import com.brirafen.app.ui.splashScreen.SplashActivity

/**
 * SplashActivity's UI-thread tasks for socket events, by kind: 0 the open chat reloads its
 * messages; 1 the conversation list changed in place; 2 a message arrived for a conversation not
 * in the list; 4 new invites or likes; 5 new connections. Kinds 1, 2, 4 and 5 fetch the user's own
 * info again, whose counts drive the home tabs' badges; 2 also drops the cached conversation list.
 */
class ActivityRunnable(
    private val activity: SplashActivity,
    private val kind: Int,
) : Runnable {

    override fun run() {
        val model = activity.homeViewModel
        when (kind) {
            0 -> model.refreshEvent.value = true
            2 -> {
                model.combinedMatchesResponse = null
                model.refreshOwnInfo()
            }
            else -> model.refreshOwnInfo()
        }
    }
}
