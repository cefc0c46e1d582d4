package app.strictmode

import java.util.LinkedHashMap

class ThreadPolicy(val flags: Set<*>, allowedViolations: Map<Class<*>?, Set<Class<*>?>>) {

    /**
     * The entry set of allowedViolations is read as a set, the same type as the flags.
     */
    init {
        LinkedHashMap<String, Set<Class<*>?>>()
        // the entry set is taken as the same set type as the flags
        allowedViolations.entries as Set<*>
    }
    companion object {
        @JvmField
        val DEFAULT: ThreadPolicy = ThreadPolicy(
            emptySet<Any?>(),
            emptyMap()
        )
    }
}
