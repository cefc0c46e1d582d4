// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not on Maven Central).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * The app's Firebase sign-in. This build has no Firebase Auth backend, so a sign-in fails and no
 * user is ever signed in.
 */
class FirebaseAuth private constructor() {

    /** The signed-in user; null until a sign-in succeeds. */
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in with a custom token made by the app's backend. */
    fun signInWithCustomToken(token: String): Task<AuthResult> =
        Tasks.forException(IllegalStateException("Firebase Auth is not available in this build"))

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
