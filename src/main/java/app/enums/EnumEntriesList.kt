/*
 * Wraps an enum's constant array as a read-only, serializable list. Lookups use each constant's
 * ordinal instead of scanning, and serialization swaps the list for EnumEntriesSerialized.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException()
        return entries[index]
    }

    override fun contains(element: E): Boolean {
        // Check that ordinal is in bounds and actual element at this index matches the argument
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * This is a direct lookup by ordinal: a constant with ordinal 2 gives 2 only if entries[2] is
     * that same instance, otherwise -1.
     */
    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
