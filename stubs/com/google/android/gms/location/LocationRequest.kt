// Stand-ins for Play services' location request, callback and result: see LocationServices.
package com.google.android.gms.location

import android.location.Location

/** How often fixes are wanted, at what accuracy (a Priority constant). */
class LocationRequest private constructor(var priority: Int, var intervalMillis: Long) {

    fun setInterval(millis: Long) = apply { intervalMillis = millis }

    fun setPriority(value: Int) = apply { priority = value }

    class Builder(private val priority: Int, private val intervalMillis: Long) {
        fun build() = LocationRequest(priority, intervalMillis)
    }

    companion object {
        @JvmStatic
        fun create() = LocationRequest(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 3_600_000L)
    }
}

object Priority {
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}

/** Receives the fixes of a requestLocationUpdates call. */
abstract class LocationCallback {
    open fun onLocationResult(result: LocationResult) {
    }
}

/** Fixes delivered together, oldest first. */
class LocationResult(val locations: List<Location>)
