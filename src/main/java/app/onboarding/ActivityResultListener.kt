package app.onboarding

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Location steps of BasicInfoFragment, by kind: 0 the location-permission result (a permission to
 * granted map), 1 a failed location-settings check (a resolvable one asks the user to turn location
 * on), 2 the result of that request. Without permission or settings the location field is dropped.
 */
class ActivityResultListener(private val fragment: BasicInfoFragment, private val kind: Int) :
    ActivityResultCallback<Any?>, OnFailureListener {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val grants = result as Map<*, *>
                if (grants.values.any { it == true }) {
                    fragment.locationPending = true
                    fragment.requestLocation()
                } else {
                    fragment.hideLocationContainer()
                }
            }
            else -> {
                if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                    fragment.startLocationUpdates()
                } else {
                    fragment.hideLocationContainer()
                }
            }
        }
    }

    override fun onFailure(e: Exception) {
        if (e is ResolvableApiException) {
            fragment.settingsLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
        } else {
            fragment.hideLocationContainer()
        }
    }
}
