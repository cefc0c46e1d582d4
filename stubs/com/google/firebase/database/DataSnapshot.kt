// Stand-in for Firebase Realtime Database's snapshot (com.google.firebase:firebase-database).
package com.google.firebase.database

/** The value of a node at one moment (JSON-like: Long, Double, Boolean, String, Map, List or null). */
class DataSnapshot(val key: String?, private val value: Any?) {

    /** The value converted to type, or null when absent or of another type. */
    fun <T> getValue(type: Class<T>): T? {
        val v = value ?: return null
        @Suppress("UNCHECKED_CAST")
        return when {
            type.isInstance(v) -> v as T
            (type == java.lang.Long::class.java || type == Long::class.javaPrimitiveType) && v is Number -> v.toLong() as T
            (type == java.lang.Double::class.java || type == Double::class.javaPrimitiveType) && v is Number -> v.toDouble() as T
            else -> null
        }
    }
}
