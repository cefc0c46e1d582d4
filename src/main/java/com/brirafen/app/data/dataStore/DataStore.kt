/*
 * Wraps a Jetpack Preferences DataStore whose typed keys live in the companion object. Reads
 * suspend for one snapshot and fall back to a default. Writes, removals and clears are launched on
 * a fresh IO coroutine and return before the edit lands, so a getValue issued straight after
 * setValue can still see the old value. observeValue and getStruct stream the whole store or one
 * Gson-decoded JSON entry, re-emitting whenever the store changes.
 */
package com.brirafen.app.data.dataStore

import android.content.Context

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.brirafen.app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.google.gson.Gson

class DataStore(val context: Context) {

    // Corrupted files are replaced with empty preferences
    private val Context.dataStore: androidx.datastore.core.DataStore<Preferences> by preferencesDataStore(
        name = context.resources.getString(R.string.dataStore_name),
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )

    /**
     * The quoted string, not the Kotlin name, is what is persisted. USER_AGE_CHECK is stored as
     * "MINOR_AGE_CHECK" and REF_ID as "OWN_REF_ID", so changing a string orphans values already
     * saved under it.
     */
    companion object {

        val AUTH_TOKEN = stringPreferencesKey("AUTH_TOKEN")
        val CUSTOM_UNIQUE_ID = stringPreferencesKey("CUSTOM_UNIQUE_ID")
        val USER_AGE_CHECK = intPreferencesKey("MINOR_AGE_CHECK")
        val USER_PROFILE = stringPreferencesKey("USER_PROFILE")
        val APPLICATION_STAGE = stringPreferencesKey("APPLICATION_STAGE")
        val USER_ID = intPreferencesKey("USER_ID")
        val REF_ID = stringPreferencesKey("OWN_REF_ID")
        val OWN_AGE = intPreferencesKey("OWN_AGE")
        val OWN_GENDER = stringPreferencesKey("OWN_GENDER")
        val OWN_FAITH = stringPreferencesKey("OWN_FAITH")
        val GCM_TOKEN = stringPreferencesKey("GCM_TOKEN")
        val SUPPORT_URL = stringPreferencesKey("SUPPORT_URL")
        val NUMBER_OF_LIKES_SENT = intPreferencesKey("NUMBER_OF_LIKES_SENT")
        val HAS_SENT_LIKE = booleanPreferencesKey("HAS_SENT_LIKE")
        val HAS_SENT_PASS = booleanPreferencesKey("HAS_SENT_PASS")
        val OWN_AVATAR = stringPreferencesKey("OWN_AVATAR")
        val CAN_MAKE_AUDIO_CALL = booleanPreferencesKey("CAN_MAKE_AUDIO_CALL")
        val CAN_MAKE_VIDEO_CALL = booleanPreferencesKey("CAN_MAKE_VIDEO_CALL")
        val CAN_MAKE_TRIVIA_CALL = booleanPreferencesKey("CAN_MAKE_TRIVIA_CALL")
        val SELFIE_VERIFICATION_ALLOWED = booleanPreferencesKey("SELFIE_VERIFICATION_ALLOWED")
        val SELFIE_VERIFICATION_MESSAGE = stringPreferencesKey("SELFIE_VERIFICATION_MESSAGE")
        val FIREBASE_MEMBER_EVENT_LOGGED = booleanPreferencesKey("FIREBASE_MEMBER_EVENT_LOGGED")
        val FIREBASE_CONNECTION_EVENT_LOGGED = booleanPreferencesKey("FIREBASE_CONNECTION_EVENT_LOGGED")
        val PROFILE_STATE = stringPreferencesKey("PROFILE_STATE")
        val ACHIEVEMENT_UNLOCK_EVENT_SENT = booleanPreferencesKey("ACHIEVEMENT_UNLOCK_EVENT_SENT")
        val SHOW_LIKED_LOCK = booleanPreferencesKey("SHOW_LIKED_LOCK")
        val HAS_ACCEPT_NOTE = booleanPreferencesKey("HAS_ACCEPT_NOTE")
        val HAS_VIEW_SENT_PASS = booleanPreferencesKey("HAS_VIEW_SENT_PASS")
        val SERVICE_UNAVAILABLE = stringPreferencesKey("SERVICE_UNAVAILABLE")
        /** The onboarding option lists (ApplicationFields) as JSON. */
        val APPLICATION_FIELDS = stringPreferencesKey("APPLICATION_FIELDS")
    }

    /**
     * Takes only the first snapshot of the data flow. A missing key yields defaultValue, and so
     * does any exception thrown while reading, which is printed rather than rethrown. For example,
     * getValue(USER_ID, 0) returns 0 on a fresh install.
     */
    suspend fun <T> getValue(identifier: Preferences.Key<T>, defaultValue: T): T {
        return try {
            val preferences = context.dataStore.data.first()
            preferences[identifier] ?: defaultValue
        }  catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    /**
     * Fire-and-forget. Each call builds its own CoroutineScope not tied to any lifecycle, and the
     * caller gets no signal of completion or failure.
     */
    fun <T> setValue(key: Preferences.Key<T>, value: T) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit {
                it[key] = value
            }
        }
    }

    /**
     * Removing a key that is absent leaves the store unchanged. Like setValue, it completes
     * asynchronously.
     */
    fun <T> deleteValue(key: Preferences.Key<T>) {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit {
                it.remove(key)
            }
        }
    }

    /**
     * Wipes every key in this store, AUTH_TOKEN and APPLICATION_FIELDS included, not just
     * user-facing settings.
     */
    fun clearAllValues() {
        CoroutineScope(Dispatchers.IO).launch {
            context.dataStore.edit {
                it.clear()
            }
        }
    }

    /**
     * Emits the full Preferences snapshot, and asLiveData collects only while the LiveData has
     * active observers.
     */
    fun observeValue(): LiveData<Preferences> = context.dataStore.data.asLiveData()

    /** The JSON stored under key read as T, on every change; null when absent or unreadable. */
    inline fun <reified T> getStruct(key: Preferences.Key<String>): Flow<T?> = getStruct(key, T::class.java)

    /**
     * Every store change re-emits, even when this key is untouched, because nothing filters
     * duplicates. A missing key or JSON that Gson cannot parse gives null, and a new Gson is
     * created on each emission.
     */
    fun <T> getStruct(key: Preferences.Key<String>, type: Class<T>): Flow<T?> =
        context.dataStore.data.map { preferences ->
            preferences[key]?.let { json -> runCatching { Gson().fromJson(json, type) }.getOrNull() }
        }

}
