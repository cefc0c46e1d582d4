// Stand-in for Firebase Realtime Database's value listener (com.google.firebase:firebase-database).
package com.google.firebase.database

/** Receives a node's value, or why it could not be read. */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}
