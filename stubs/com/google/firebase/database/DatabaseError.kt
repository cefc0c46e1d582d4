// Stand-in for Firebase Realtime Database's error (com.google.firebase:firebase-database).
package com.google.firebase.database

/** Why a read or listener failed: a code and a message. */
class DatabaseError(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)

    companion object {
        const val UNAVAILABLE = -10
    }
}

class DatabaseException(message: String) : RuntimeException(message)
