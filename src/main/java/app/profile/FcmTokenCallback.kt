/*
 * Serves MatchesFragment in two roles: it logs FCM token fetch failures, and it handles
 * swipe-to-refresh by resuming the fragment through homeViewModel.
 */
package app.profile

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.tasks.OnFailureListener

/** Swipe-to-refresh listener and FCM token failure listener of [MatchesFragment]. */
internal class FcmTokenCallback(
    private val fragment: MatchesFragment,
) : SwipeRefreshLayout.OnRefreshListener, OnFailureListener {
    override fun onFailure(exception: Exception) {
        fragment.eventLogger.logEvent("FCM_TOKEN_ERROR")
    }
    override fun onRefresh() {
        // Nothing is resumed if refreshCallback is null. The spinner is cleared right away either
        // way, without waiting for reload results.
        fragment.homeViewModel.refreshCallback?.resumeFragment()
        (fragment.binding.swipeRefresh as SwipeRefreshLayout).isRefreshing = false
    }
}
