// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not on Maven Central).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.util.Base64

/**
 * The app's Firebase sign-in, plain: a custom token (a JWT from the app's backend) signs in the
 * user its "uid" claim names; a token that is not one fails. Nothing is checked with a server.
 */
class FirebaseAuth private constructor() {

    /** The signed-in user; null until a sign-in succeeds. */
    var currentUser: FirebaseUser? = null
        private set

    /** Signs in with a custom token made by the app's backend. */
    fun signInWithCustomToken(token: String): Task<AuthResult> {
        val uid = try {
            JSONObject(String(Base64.getUrlDecoder().decode(token.split('.')[1]))).getString("uid")
        } catch (e: Exception) {
            return Tasks.forException(IllegalArgumentException("The custom token format is incorrect", e))
        }
        val user = object : FirebaseUser {
            override val uid = uid
        }
        currentUser = user
        return Tasks.forResult(object : AuthResult {
            override val user = user
        })
    }

    fun signOut() {
        currentUser = null
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
