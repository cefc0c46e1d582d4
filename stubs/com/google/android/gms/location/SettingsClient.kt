// Stand-in for Play services' location SettingsClient: see LocationServices.
package com.google.android.gms.location

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient internal constructor(private val context: Context) {

    /** Passes while the device's location is on; otherwise fails as a change the app cannot make. */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> =
        if (LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)) {
            Tasks.forResult(LocationSettingsResponse())
        } else {
            Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, "Location is off")))
        }
}

object LocationSettingsStatusCodes {
    const val SETTINGS_CHANGE_UNAVAILABLE = 8502
}

/** The answer of a passed settings check. */
class LocationSettingsResponse

class LocationSettingsRequest private constructor() {

    class Builder {
        fun addLocationRequest(request: LocationRequest) = this

        fun setAlwaysShow(show: Boolean) = this

        fun build() = LocationSettingsRequest()
    }
}
