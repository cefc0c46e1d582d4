// Stand-in for Firebase Authentication's sign-in result (com.google.firebase:firebase-auth).
package com.google.firebase.auth

/** The result of a successful sign-in. */
interface AuthResult {
    val user: FirebaseUser?
}
