/*
 * Handles fused location results for one of two fragments, chosen by mode: 0 means HomeFragment,
 * and any other value means BasicInfoFragment. The mode must match the target's type, or the cast
 * throws. Each path takes the last location in the result and unregisters the fragment's stored
 * callback, so later results are not handled. On the home path, the location is sent through
 * UpdateLocationAction. On the onboarding path, the fragment's view model formats the location and
 * the result is observed. An empty result on the onboarding path requests the location again.
 */
package app.profile

import android.location.Location
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brirafen.app.ui.home.HomeFragment
import com.brirafen.app.ui.onBoarding.BasicInfoFragment
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.callbacks.ObserverFunctionAdapter
import app.callbacks.ResponseDispatcher
import app.chat.ProfileUtils

class LocationUpdateCallback(private val target: Fragment, private val mode: Int) :
    LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        when (mode) {
            0 -> {
                // HomeFragment variant
                if (result.locations.isNotEmpty() && !(target as HomeFragment).locationUpdatesRequested) {
                    val location = result.locations.lastOrNull() as Location?
                    if (location != null) {
                        // Removes the registered callback and clears the field, so the fragment
                        // handles only this one fix.
                        if (target.locationCallback != null) {
                            val client = target.fusedLocationClient
                            val callback = target.locationCallback!!
                            client.removeLocationUpdates(callback)
                            target.locationCallback = null
                        }
                        if (target.locationCallback != null) {
                            val client = target.fusedLocationClient
                            val callback = target.locationCallback!!
                            client.removeLocationUpdates(callback)
                            target.locationCallback = null
                        }
                        // launchWhenCreated holds the update until the fragment's lifecycle is at
                        // least CREATED.
                        target.lifecycleScope.launchWhenCreated(UpdateLocationAction(target, location))
                    }
                }
            }
            else -> {
                // BasicInfoFragment variant
                val basicInfoFragment = target as BasicInfoFragment
                if (result.locations.isNotEmpty()) {
                    val location = result.locations.lastOrNull() as Location?
                    if (location != null) {
                        // As on the home path, updates stop after the first non-null fix.
                        if (basicInfoFragment.locationCallback != null) {
                            val client = basicInfoFragment.fusedLocationClient
                            val callback = basicInfoFragment.locationCallback!!
                            client.removeLocationUpdates(callback)
                            basicInfoFragment.locationCallback = null
                        }
                        // viewLifecycleOwner throws IllegalStateException when the fragment has no
                        // view; the catch logs and records that failure instead of crashing.
                        try {
                            val owner = basicInfoFragment.viewLifecycleOwner
                            basicInfoFragment.onboardingViewModel
                                .getFormattedLocation(location)
                                .observe(
                                    owner,
                                    ObserverFunctionAdapter(ResponseDispatcher(18, basicInfoFragment, location), 25)
                                )
                        } catch (e: Exception) {
                            ProfileUtils.recordException(e)
                            e.printStackTrace()
                        }
                    }
                } else {
                    // An empty result triggers a new location request.
                    basicInfoFragment.requestLocation()
                }
            }
        }
    }
}
