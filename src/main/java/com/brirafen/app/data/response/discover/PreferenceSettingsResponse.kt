package com.brirafen.app.data.response.discover

/**
 * The preferences screen's settings and the two subscription flags that decide which of its rows
 * are unlocked.
 */
data class PreferenceSettingsResponse(
    val settings: Setting = Setting(),
    val premiumSubscription: Boolean = false,
    val selectSubscription: Boolean = false
)
