// Stand-in for Google Play services' fused location provider (play-services-location needs Play
// services on the device, which this host has not). It is plain: fixes come from the device's own
// LocationManager (its enabled providers), and the settings check passes while location is on.
package com.google.android.gms.location

import android.content.Context

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)

    @JvmStatic
    fun getSettingsClient(context: Context) = SettingsClient(context.applicationContext)
}
