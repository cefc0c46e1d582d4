// Stand-in for kotlinx.serialization's internal map of built-in primitive serializers
// (BUILTIN_SERIALIZERS, internal to the library), named by serializers.InstantSerializer to keep
// serial names unique: the same primitives, from the library's public serializer() functions.
package builtins

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlin.reflect.KClass

object SerializerRegistry {
    val serializers: Map<KClass<*>, KSerializer<*>> = mapOf(
        String::class to String.serializer(),
        Char::class to Char.serializer(),
        Double::class to Double.serializer(),
        Float::class to Float.serializer(),
        Long::class to Long.serializer(),
        Int::class to Int.serializer(),
        Short::class to Short.serializer(),
        Byte::class to Byte.serializer(),
        Boolean::class to Boolean.serializer(),
        Unit::class to Unit.serializer(),
    )
}
