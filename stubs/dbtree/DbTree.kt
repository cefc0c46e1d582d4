// Stand-in for Firebase Realtime Database's snapshot-tree internals (com.google.firebase.database.snapshot, core.utilities: compound hashing) named by the merged ProfileEventHandler.
package dbtree

/** A child key of a node; PRIORITY is the key of a node's priority. */
data class ChildKey(val name: String) {
    companion object {
        @JvmField
        val PRIORITY = ChildKey(".priority")
    }
}

/** A node of the data tree. */
interface Node {
    fun isLeaf(): Boolean
    fun isEmpty(): Boolean

    /** The node's text in a hash of the given version. */
    fun hashRepresentation(version: Int): String
}

/** A leaf: a value, hashed by its representation in a given hash version. */
class LeafNode(private val value: Any?) : Node {
    override fun isLeaf(): Boolean = true
    override fun isEmpty(): Boolean = false
    override fun hashRepresentation(version: Int): String = "v$version:" + value.toString()
}

/** Visits the children of a node. */
fun interface ChildVisitor {
    fun visitChild(key: ChildKey, node: Node)
}

/** A node with named children. */
class ChildrenNode(private val children: Map<ChildKey, Node>) : Node {
    override fun isLeaf(): Boolean = false
    override fun isEmpty(): Boolean = children.isEmpty()
    override fun hashRepresentation(version: Int): String =
        children.entries.joinToString(",", "{", "}") { it.key.name + ":" + it.value.hashRepresentation(version) }
    fun forEachChild(visitor: ChildVisitor, includePriority: Boolean) {
        for ((key, node) in children) if (includePriority || key != ChildKey.PRIORITY) visitor.visitChild(key, node)
    }
}

/** A path of child keys from the root. */
class Path(private val keys: List<ChildKey>) {
    fun isEmpty(): Boolean = keys.isEmpty()
    fun lastKey(): ChildKey = keys.last()
}

/** When a hash range is long enough to be closed. */
class SplitStrategy(val threshold: Int)

/** Builds the range hashes of a tree. */
class HashBuilder(val splitStrategy: SplitStrategy) {
    val hashText = StringBuilder()
    var needsComma = false
    var currentDepth = 0
    var lastLeafDepth = -1
    private val path = ArrayList<ChildKey>()
    val ranges = ArrayList<String>()

    fun ensureRange() {
        if (needsComma) hashText.append(',')
    }

    fun pathAt(depth: Int): Path = Path(path.take(depth))

    fun descend(key: ChildKey) {
        path.add(key)
        currentDepth++
    }

    fun ascend() {
        if (path.isNotEmpty()) path.removeAt(path.size - 1)
        currentDepth--
    }

    fun endRange() {
        ranges.add(hashText.toString())
        hashText.setLength(0)
        needsComma = false
    }
}

/** Hashes each visited child into the builder, one level deeper. */
class HashingVisitor(private val builder: HashBuilder) : ChildVisitor {
    override fun visitChild(key: ChildKey, node: Node) {
        builder.descend(key)
        if (node is LeafNode) {
            builder.ensureRange()
            builder.hashText.append(node.hashRepresentation(2))
            builder.needsComma = true
        } else if (node is ChildrenNode) {
            node.forEachChild(this, true)
        }
        builder.ascend()
    }
}
