package app.strictmode

import K8.L_2
import K8.U_2
import java.util.LinkedHashMap

class ThreadPolicy(val flags: L_2, allowedViolations: Map<Class<*>?, Set<Class<*>?>>) {

    /**
     * Construction throws ClassCastException unless the entry set of allowedViolations is an L_2.
     */
    init {
        LinkedHashMap<String, Set<Class<*>?>>()
        // the entry set is taken as the same set type as the flags
        allowedViolations.entries as L_2
    }
    companion object {
        @JvmField
        val DEFAULT: ThreadPolicy = ThreadPolicy(
            L_2.a,
            U_2.d()
        )
    }
}
