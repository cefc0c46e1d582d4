// Stand-in for Firebase App Check (com.google.firebase:firebase-appcheck, not served by Maven
// Central). The app installs no App Check provider, so, as the library does then, every token
// request fails with "No AppCheckProvider installed."
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

class FirebaseAppCheck private constructor() {

    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> =
        Tasks.forException(FirebaseException("No AppCheckProvider installed."))

    companion object {
        private val shared by lazy { FirebaseAppCheck() }

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = shared
    }
}
