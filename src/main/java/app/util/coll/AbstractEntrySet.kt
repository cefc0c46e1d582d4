/*
 * Base for a map's entry set that routes the final contains and remove through containsEntry and
 * removeEntry, so subclasses override those hooks instead.
 */
package app.util.coll

abstract class AbstractEntrySet<K, V> : AbstractMutableSet<Map.Entry<K, V>> {
    constructor() : super()

    /**
     * The argument is ignored.
     */
    constructor(i: Int) : super()

    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    final override fun contains(element: Map.Entry<K, V>): Boolean = containsEntry(element)

    /**
     * By default, removal scans the iterator for an equal entry.
     */
    open fun removeEntry(entry: Map.Entry<K, V>): Boolean = super.remove(entry)

    final override fun remove(element: Map.Entry<K, V>): Boolean = removeEntry(element)
}
