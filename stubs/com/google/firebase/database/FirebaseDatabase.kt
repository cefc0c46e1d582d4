// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not on Maven Central).
package com.google.firebase.database

/** Entry to the app's realtime database. This build has no database backend. */
class FirebaseDatabase private constructor() {

    /** The root of the database. */
    val reference: DatabaseReference
        get() = DatabaseReference("")

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared
    }
}
