/*
 * Copies the stored AUTH_TOKEN, defaulting to empty, into ResponseErrorHandler.authToken.
 */
package app.di

import com.brirafen.app.data.dataStore.DataStore

class AuthTokenLoader(private val store: DataStore) {

    suspend fun execute() {
        ResponseErrorHandler.authToken =
            store.getValue(DataStore.AUTH_TOKEN, "")
    }
}
