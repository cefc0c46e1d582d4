/*
 * Serializes kotlinx-datetime Instant values as plain strings under the serial name
 * kotlinx.datetime.Instant. The descriptor is built once, when the object initialises, after
 * checking that the name is not blank and not already claimed by a serializer in
 * SerializerRegistry. A clash throws IllegalArgumentException and aborts initialisation of the
 * object. Encoding writes toString, and decoding parses that same text form back.
 */
package serializers

import builtins.SerializerRegistry
import kotlinx.datetime.Instant
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object InstantSerializer : KSerializer<Instant> {
    override val descriptor: SerialDescriptor

    init {
        val kind = PrimitiveKind.STRING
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
        descriptor = PrimitiveSerialDescriptor("kotlinx.datetime.Instant", kind)
    }

    // An Instant is written and read as its ISO-8601 text, e.g. "2024-01-31T10:15:30Z".
    override fun serialize(encoder: Encoder, value: Instant) {
        encoder.encodeString(value.toString())
    }

    /**
     * Text that Instant.parse cannot read makes it throw, so malformed input fails decoding
     * instead of yielding a default.
     */
    override fun deserialize(decoder: Decoder): Instant = Instant.parse(decoder.decodeString())
}
