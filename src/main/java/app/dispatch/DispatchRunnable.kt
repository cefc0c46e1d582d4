package app.dispatch

import app.profile.FcmTokenCallback
import app.profile.HomeChatCallback
import app.profile.MatchesFragment
import com.google.firebase.messaging.FirebaseMessaging

/**
 * Posted to the main thread by the Matches tab when the chat connection is ready: the list of
 * matches is shown, unless the tab's view is gone by then, and the device's FCM token is fetched
 * for the chat's pushes (HomeChatCallback's token branch; FcmTokenCallback on failure).
 */
class DispatchRunnable(private val fragment: MatchesFragment, private val kind: Int) : Runnable {

    override fun run() {
        if (fragment.view == null) return
        fragment.hideShimmer()
        fragment.showMatches()
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { HomeChatCallback(fragment, 4).invoke(it) }
            .addOnFailureListener(FcmTokenCallback(fragment))
    }
}
