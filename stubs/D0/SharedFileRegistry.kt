// Stand-in for the DataStore library's internal registry of open data store files (the active-files
// set and its lock of SingleProcessDataStore), which has no public API.
package D0

object SharedFileRegistry {
    /** Lock guarding openFiles. */
    @JvmField
    val lock = Any()

    /** Absolute paths of the data store files currently open in this process. */
    @JvmField
    val openFiles: MutableSet<String> = LinkedHashSet()
}
