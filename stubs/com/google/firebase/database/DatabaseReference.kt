// Stand-in for Firebase Realtime Database's node reference (com.google.firebase:firebase-database).
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** A node of the database, named by its slash-separated path from the root. */
class DatabaseReference internal constructor(val path: String) {

    /** The node at pathString below this one. */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(if (path.isEmpty()) pathString.trim('/') else path + "/" + pathString.trim('/'))

    /** The root node of the database. */
    val root: DatabaseReference
        get() = DatabaseReference("")

    /**
     * Reads this node once. Without a database backend the read cannot be served, so the listener
     * is told it was cancelled.
     */
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        listener.onCancelled(DatabaseError(DatabaseError.UNAVAILABLE, "Firebase Realtime Database is not available in this build: $path"))
    }

    /** Deletes this node; without a database backend the write fails. */
    fun removeValue(): Task<Void> =
        Tasks.forException(IllegalStateException("Firebase Realtime Database is not available in this build: $path"))
}
