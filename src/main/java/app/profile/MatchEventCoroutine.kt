/*
 * Logs a has_match event once, to both loggers, when the matches response has any messages or
 * active linked users, then stores a flag so that later calls skip logging.
 */
package app.profile

import com.brirafen.app.data.dataStore.DataStore

 internal suspend fun MatchesFragment.matchEventCoroutine() {
        if (getMatchesResponse().conversations.messages.isEmpty() &&
            getMatchesResponse().active_linked_users.users.isEmpty()
        ) {
            return
        }
        if (!dataStore.getValue(DataStore.FIREBASE_CONNECTION_EVENT_LOGGED, false)) {
            val event = "has_match"
            eventLogger.logEvent(event, null)
            eventLogger.facebookLogger?.logEvent(event)
            dataStore.setValue(DataStore.FIREBASE_CONNECTION_EVENT_LOGGED, true)
        }
    }
