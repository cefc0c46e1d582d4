/*
 * Serves two kinds of home-screen callbacks through one class, chosen by callbackId. As an
 * activity result callback, id 2 reads the result as an ActivityResult and reports enabled
 * location settings on RESULT_OK, while any other id rechecks the location permissions. As a
 * failure listener, id 1 tries to resolve a location settings failure by launching its resolution
 * through the fragment's launcher, and any other id logs an FCM token error event. Each id expects
 * matching input: id 2 casts the result, so anything other than an ActivityResult throws a
 * ClassCastException.
 */
package app.profile

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import app.chat.ProfileUtils
import com.brirafen.app.ui.home.HomeFragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/*
Objective: Provides the callbacks of the home screen for location permission results, the location settings
resolution and its result, and the FCM token failure.
*/
class HomeLocationCallback(
    private val fragment: HomeFragment,
    private val callbackId: Int
) : ActivityResultCallback<Any>, OnFailureListener {
    override fun onActivityResult(result: Any) {
        when (callbackId) {
            2 -> {
                // Any result code other than RESULT_OK, such as a cancelled dialog, leaves the
                // location state unchanged.
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    fragment.onLocationSettingsEnabled()
                }
            }

            else -> {
                // Check if permissions are granted
                if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Either the fine or the coarse permission is enough to go on to the settings
                    // check; fine is checked first, then coarse.
                    fragment.checkLocationSettings2()
                } else if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    fragment.checkLocationSettings2()
                } else if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    // Reaching this branch means neither permission was granted, since
                    // checkSelfPermission returns only granted or denied, so every remaining
                    // branch resets the location state.
                    fragment.resetLocationState()
                } else if (ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    fragment.resetLocationState()
                } else {
                    fragment.resetLocationState()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        when (callbackId) {
            1 -> {
                // Failures that are not a ResolvableApiException get no handling in this branch.
                when (e) {
                    is ResolvableApiException -> {
                        try {
                            // The resolution is asserted non-null, and any exception while
                            // building or launching the request, including that one, is recorded
                            // and logged instead of propagating.
                            val intentSenderRequest =
                                IntentSenderRequest.Builder(e.status.resolution!!.intentSender).build()
                            fragment.locationPermissionLauncher.launch(intentSenderRequest)
                        } catch (sendEx: Exception) {
                            ProfileUtils.recordException(sendEx)
                            Log.e("Location Error", sendEx.message.toString())
                        }
                    }
                }
            }

            else -> {
                // Any other id, including the FCM token case, only logs an event and does not
                // inspect the exception.
                fragment.eventLogger.logEvent("FCM_TOKEN_ERROR")
            }
        }
    }
}
