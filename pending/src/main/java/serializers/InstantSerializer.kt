package serializers

import builtins.PrimitiveDescriptor
import builtins.SerializerRegistry
import descriptors.PrimitiveKind
import descriptors.SerialDescriptor
import kotlinx.datetime.Instant
import serialization.KSerializer

public object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor

    init {
        val kind = PrimitiveKind.STRING
        // Blank serial names are refused before the registry is checked.
        if ("kotlinx.datetime.Instant".isBlank()) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        // Every serial name must belong to a single serializer.
        for (serializer in SerializerRegistry.serializers.values) {
            if ("kotlinx.datetime.Instant" == serializer.descriptor.serialName) {
                throw IllegalArgumentException(
                    """
                The name of serial descriptor should uniquely identify associated serializer.
                For serial name kotlinx.datetime.Instant there already exists ${serializer::class.simpleName}.
                Please refer to SerialDescriptor documentation for additional information.
            """.trimIndent()
                )
            }
        }
        // The descriptor is a string primitive, so Instant is encoded as a string.
        descriptor = PrimitiveDescriptor("kotlinx.datetime.Instant", kind)
    }
}
