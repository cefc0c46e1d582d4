/*
 * Serialized form of the entries list. It stores only the enum class and rebuilds the list from
 * that class's constants on read.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {
    private val enumClass: Class<out Enum<*>> = entries.javaClass.componentType as Class<out Enum<*>>

    private fun <E : Enum<E>> readResolve(): Any = EnumEntriesList(enumClass.enumConstants as Array<E>)
}
