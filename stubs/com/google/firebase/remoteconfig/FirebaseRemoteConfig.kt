// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served by Maven
// Central): an in-memory config holding the default values and the activated values. There is no
// Remote Config service behind it, so a fetch finds no newer template and activates nothing; reads
// return the activated value, else the default, else "".
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var lastFetchMillis = 0L

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        synchronized(this) { this.settings = settings }
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        synchronized(this) {
            this.defaults.clear()
            for ((key, value) in defaults) this.defaults[key] = value.toString()
        }
        return Tasks.forResult(null)
    }

    /**
     * Completes with true only when fetched values were activated. Within the minimum fetch
     * interval the cached values stay; otherwise the (absent) service has nothing newer.
     */
    fun fetchAndActivate(): Task<Boolean> {
        synchronized(this) {
            val now = System.currentTimeMillis()
            if (lastFetchMillis != 0L && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000L) {
                return Tasks.forResult(false)
            }
            lastFetchMillis = now
        }
        return Tasks.forResult(false)
    }

    fun getString(key: String): String = synchronized(this) { activated[key] ?: defaults[key] ?: DEFAULT_VALUE_FOR_STRING }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
