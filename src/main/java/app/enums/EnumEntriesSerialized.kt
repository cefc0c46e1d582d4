package app.enums

import androidx.datastore.preferences.protobuf.p0_2
import java.io.Serializable

internal class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    /**
     * Only the enum class is kept; constants are re-read on deserialization.
     */
    private val enumClass: Class<out Enum<*>> = entries.javaClass.componentType as Class<out Enum<*>>

    private fun readResolve(): Any = p0_2.i(enumClass.enumConstants!!)
}
