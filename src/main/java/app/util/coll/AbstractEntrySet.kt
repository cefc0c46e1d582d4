package app.util.coll

abstract class AbstractEntrySet<K, V> : K8.j_2<Map.Entry<K, V>> {
    constructor() : super(0)

    /**
     * The argument is ignored, and the superclass always receives 0.
     */
    constructor(i: Int) : super(0)

    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean

    /**
     * This is final, so subclasses change membership through containsEntry.
     */
    final override fun contains(element: Map.Entry<K, V>): Boolean = containsEntry(element)

    open fun removeEntry(entry: Map.Entry<K, V>): Boolean = super.remove(entry)

    final override fun remove(element: Map.Entry<K, V>): Boolean = removeEntry(element)
}
