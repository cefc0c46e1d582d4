package app.di

import com.brirafen.app.data.dataStore.DataStore
import com.brirafen.app.di.AppApplication
import java.util.concurrent.atomic.AtomicMarkableReference
import m6.o_2

/**
 * Copies the stored user id into Crashlytics so crash reports carry it. Nothing happens while no
 * id is stored.
 */
class CrashlyticsUserSync(private val application: AppApplication) {

    suspend fun execute() {
        val userId = application.dataStore.getValue(DataStore.REF_ID, "")
        if (userId != "") {
            val firebaseCrashlytics = S5.j_2.e().c(h6.c_2::class.java)
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            // Stores the user id (cut to 1024 chars) and persists it only when it changed
            val userMetadata = firebaseCrashlytics.a.g.d
            val trimmedUserId = m6.d_2.a(1024, userId)
            @Suppress("UNCHECKED_CAST")
            val userIdReference = userMetadata.v as AtomicMarkableReference<String?>
            // Comparing and setting under the reference's lock keeps two concurrent calls from
            // both storing. Returning inside the lock also skips the persist step below.
            synchronized(userIdReference) {
                if (trimmedUserId == userIdReference.reference) return
                userIdReference.set(trimmedUserId, true)
            }
            (userMetadata.d as g7.a_2).x(o_2(userMetadata, 0))
        }
    }
}
