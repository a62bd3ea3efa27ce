/*
 * Serializes RecurringTransactionRoute as a structure with one optional nullable Int element at
 * index 0, under the route's full serial name. serialize, deserialize, the descriptor and
 * childSerializers must all agree on that index and type. Reading records seen elements in a
 * bitmask, so an absent id becomes the constructor default.
 */
package app.recurring3

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object RecurringTransactionRouteSerializer :
    GeneratedSerializer<RecurringTransactionRoute> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "pw.mivorio.myincome.presentation.feature.recurring.RecurringTransactionRoute",
        this,
        1
    ).also {
        // true marks the element optional, so input without recurringTransactionId still decodes.
        it.addElement("recurringTransactionId", true)
    }

    override fun serialize(encoder: Encoder, value: RecurringTransactionRoute) {
        val output = encoder.beginStructure(descriptor)
        val shouldWriteDefaultField0 = output.shouldEncodeElementDefault(descriptor, 0)
        // A null id is written only when the format asks for defaults, e.g. a route with id null
        // may produce an empty structure.
        if (shouldWriteDefaultField0 || value.recurringTransactionId != null)
            output.encodeNullableSerializableElement(descriptor, 0, Int.serializer(), value.recurringTransactionId)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): RecurringTransactionRoute {
        val input = decoder.beginStructure(descriptor)
        var bitmask = 0
        var field0: Int? = null
        var decoding = true
        while (decoding) {
            // -1 is the decoder's done marker that ends the loop; any index other than 0 throws
            // UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> decoding = false

                0 -> {
                    field0 = input.decodeNullableSerializableElement(descriptor, 0, Int.serializer(), field0)
                    bitmask = bitmask or 0x1
                }

                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // An element that was never decoded falls back to its default
        val result = RecurringTransactionRoute(
            recurringTransactionId = if ((bitmask and 0x1) == 0) null else field0
        )
        return result
    }

    /**
     * The array order follows the descriptor's element indices, so entry 0 is the nullable Int
     * serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer().nullable)
    }
}
