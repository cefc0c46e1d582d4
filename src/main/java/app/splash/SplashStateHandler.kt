/*
 * Reacts to three streams that SplashActivity observes, picked by mode. Connectivity changes show
 * a toast. Stored preferences decide whether to route to maintenance, login or the banned screen.
 * The app-launch result fills the home view model and the data store, then either forces an update
 * dialog or moves on to age routing. Flags on the activity (isInitialLaunch, isServiceUnavailable)
 * make repeated emissions of the same state act once. ResponseErrorHandler.authToken is set here,
 * and later requests carry it.
 */
package app.splash

import android.view.View
import android.widget.Toast
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.lifecycleScope
import app.chat.ProfileUtils
import app.di.ResponseErrorHandler
import app.functions.NavAction
import app.profile.DialogAction
import app.ui.dialog.GenericBottomDialog
import com.brirafen.app.R
import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.data.model.ApiResponse
import com.brirafen.app.data.model.AppLaunchResponse
import com.brirafen.app.ui.splashScreen.SplashActivity
import kotlinx.coroutines.launch

/**
 * SplashActivity's observers, by mode: 0 the connectivity state (Boolean), 1 the stored
 * preferences (sign-out, service unavailable, banned state), 2 the app-launch call's result.
 */
class SplashStateHandler(
    private val activity: SplashActivity,
    private val mode: Int,
) : (Any?) -> Unit {

    /**
     * Any mode other than 0 and 1 is treated as the launch result. A value of another type there
     * falls into onAppLaunch's else branch and is ignored.
     */
    override fun invoke(value: Any?) {
        when (mode) {
            // A null connectivity value counts as offline.
            0 -> onConnectivity(value as Boolean? ?: false)
            1 -> onPreferences(value as Preferences)
            else -> onAppLaunch(value)
        }
    }

    // The first state seen at launch shows a toast only when offline; later changes always do.
    private fun onConnectivity(connected: Boolean) {
        if (activity.isInitialLaunch) {
            activity.isInitialLaunch = false
            if (connected) return
        }
        activity.showConnectivityToast(connected)
    }

    private fun onPreferences(preferences: Preferences) {
        // HeaderInterceptor stores "503" when the backend reports it is unavailable.
        if (preferences[DataStore.SERVICE_UNAVAILABLE] == "503") {
            // isServiceUnavailable makes the maintenance navigation happen once, however often the
            // preferences emit the 503 value. The early return skips all token handling while that
            // value is stored.
            if (!activity.isServiceUnavailable) {
                activity.isServiceUnavailable = true
                activity.navController.navigate(NavAction(R.id.start_maintenance))
            }
            return
        }
        val token = preferences[DataStore.AUTH_TOKEN].orEmpty()
        // This is read before the token is overwritten. An empty previous token means the user was
        // not signed in, so an empty stored token at first launch causes no navigation.
        val wasSignedIn = ResponseErrorHandler.authToken != ""
        // Requests made from now on carry the stored token (or none once it is gone).
        ResponseErrorHandler.authToken = token
        val current = activity.navController.currentDestination?.id
        if (token == "") {
            // A 401 deleted the token: back to login, or to the banned screen for a banned profile.
            if (wasSignedIn) {
                if (preferences[DataStore.PROFILE_STATE] == "banned_state") {
                    // The destination check keeps repeated emissions from opening a second banned
                    // screen.
                    if (current != R.id.profileBanned) activity.navController.navigate(NavAction(R.id.start_banned))
                } else {
                    activity.setWhiteBackground()
                    activity.navController.navigate(NavAction(R.id.start_login_nav))
                }
            }
        } else if (preferences[DataStore.PROFILE_STATE] == "banned_state" && wasSignedIn &&
            current != null && current != R.id.profileBanned
        ) {
            // Signed in with a token and marked banned: the state is copied to the view model
            // first, then the banned screen opens. With no current destination this branch is
            // skipped.
            activity.homeViewModel.profileState = "banned_state"
            activity.navController.navigate(NavAction(R.id.start_banned))
        }
    }

    private fun onAppLaunch(value: Any?) {
        when (value) {
            is ApiResponse.Success<*> -> {
                // Any other payload type ends the handling without effect.
                val response = value.data as? AppLaunchResponse ?: return
                val model = activity.homeViewModel
                val dataStore = activity.dataStore
                model.userId = response.id
                model.profileState = response.profile_state
                model.firstName = response.first_name
                model.avatarUrl = response.avatar
                model.ref = response.ref
                model.zendeskUrl = response.zendesk_url
                // supportUrl takes the same response value as zendeskUrl.
                model.supportUrl = response.zendesk_url
                model.profileCompletionPercentage = response.percentage_profile_complete
                model.profileCompleteWithoutSelfieFlag = response.profile_complete_without_selfie
                model.verificationStatus = response.verification_status
                model.hasSubscription = response.has_subscription
                model.hasPremiumSubscription = response.has_premium_subscription
                model.hasPlusSubscription = response.has_plus_subscription
                model.hasSelectSubscription = response.has_select_subscription
                model.useFirebaseFaceRecognition = response.use_firebase_face_recognition
                // Both face-recognition flags take use_firebase_face_recognition.
                model.useFaceRecognition = response.use_firebase_face_recognition
                model.selfieVerificationAllowed = response.selfie_verification_allowed
                model.selfieVerificationMessage = response.selfie_verification_message
                model.canMakeAudioCall = response.can_make_audio_call
                model.canMakeVideoCall = response.can_make_video_call
                model.canPlayTrivia = response.can_play_trivia
                model.instagramReelWebpageURL = response.instagram_reel_webpage_url
                model.selfieGesture = response.selfie_gesture
                // The get-verified screens read the selfie state under these names (as after a login).
                model.verifyAllowed = response.selfie_verification_allowed
                model.verifyBlockedMessage = response.selfie_verification_message
                model.gesturePoseUrl = response.selfie_gesture
                model.attemptsLeft = response.attempts_left
                model.selfieCompressionSize = response.selfie_compression_size
                model.mandatory = response.mandatory
                model.applicationStage = response.application_stage
                model.isAppLaunching = false
                // Nullable strings are stored as empty strings. The nullable ref, id, avatar and
                // stage are written only when present, so an older stored value stays.
                dataStore.setValue(DataStore.PROFILE_STATE, response.profile_state ?: "")
                dataStore.setValue(DataStore.SUPPORT_URL, response.zendesk_url ?: "")
                response.ref?.let { dataStore.setValue(DataStore.REF_ID, it) }
                response.id?.let { dataStore.setValue(DataStore.USER_ID, it) }
                response.avatar?.let { dataStore.setValue(DataStore.OWN_AVATAR, it) }
                response.application_stage?.let { dataStore.setValue(DataStore.APPLICATION_STAGE, it) }
                dataStore.setValue(DataStore.SELFIE_VERIFICATION_ALLOWED, response.selfie_verification_allowed)
                dataStore.setValue(DataStore.SELFIE_VERIFICATION_MESSAGE, response.selfie_verification_message ?: "")
                dataStore.setValue(DataStore.CAN_MAKE_AUDIO_CALL, response.can_make_audio_call)
                dataStore.setValue(DataStore.CAN_MAKE_VIDEO_CALL, response.can_make_video_call)
                dataStore.setValue(DataStore.CAN_MAKE_TRIVIA_CALL, response.can_play_trivia)
                // Either branch ends the launch path. A mandatory update shows a dialog that
                // cannot be cancelled, and its dismissal runs DialogAction kind 2. Otherwise the
                // white background is set and age routing runs in the activity's lifecycle scope,
                // so it is cancelled if the activity is destroyed.
                if (response.mandatory) {
                    // A mandatory update blocks the app: the only way on is the store listing.
                    val dialog = GenericBottomDialog()
                    dialog.title = "Update available"
                    dialog.setMessage(response.message ?: activity.getString(R.string.update_message))
                    dialog.buttonText = "Update"
                    dialog.onDismiss = DialogAction(2, dialog, activity)
                    dialog.isCancelable = false
                    ProfileUtils.showDialogSafely(dialog, activity.supportFragmentManager, "ForceUpdateDialog")
                } else {
                    activity.setWhiteBackground()
                    activity.lifecycleScope.launch { ageRouteCoroutine(activity) }
                }
            }

            is ApiResponse.Error -> {
                // The backend's message is shown only when it is flagged as a backend error and is
                // not empty; otherwise the generic error string is shown. For example,
                // is_backend_error false with the message "x" shows the generic text.
                Toast.makeText(
                    activity,
                    value.errorResponse.message.takeIf { value.errorResponse.is_backend_error && it.isNotEmpty() } ?: activity.getString(R.string.error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> Unit
        }
    }
}
