// Stand-in for Firebase Authentication's user (com.google.firebase:firebase-auth).
package com.google.firebase.auth

/** A signed-in Firebase user. */
interface FirebaseUser {
    val uid: String
}
