/*
 * Converts AccountDetailsRoute to and from a structure with one required integer element,
 * accountId. The descriptor is built once when the object initializes. Serialize writes index 0.
 * Deserialize reads elements in any order until DONE, rejects unknown indexes, and fails if
 * accountId never appeared.
 */
package accountdetails

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AccountDetailsRouteSerializer : GeneratedSerializer<AccountDetailsRoute> {

    override val descriptor: SerialDescriptor

    init {
        // The serial name and the element count of 1 define the encoded shape, so changing either
        // changes the format that encoders and decoders agree on.
        val descriptor = PluginGeneratedSerialDescriptor(
            "pw.mivorio.myincome.presentation.feature.accountdetails.AccountDetailsRoute",
            this,
            1
        ).apply {
            addElement("accountId", false)
        }
        this.descriptor = descriptor
    }

    override fun serialize(encoder: Encoder, value: AccountDetailsRoute) {
        val descriptor = this.descriptor
        val target = encoder.beginStructure(descriptor)
        target.encodeIntElement(descriptor, 0, value.accountId)
        target.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): AccountDetailsRoute {
        var loop = true
        var accountId: Int? = null
        val descriptor = this.descriptor
        val source = decoder.beginStructure(descriptor)
        while (loop) {
            // Indexes arrive in the order the input holds them; a repeated accountId overwrites
            // the earlier value.
            when (val widestDecodedElementIndex = source.decodeElementIndex(descriptor)) {
                CompositeDecoder.DONE -> {
                    loop = false
                }

                0 -> {
                    accountId = source.decodeIntElement(descriptor, 0)
                }

                else -> throw UnknownFieldException(widestDecodedElementIndex)
            }
        }
        source.endStructure(descriptor)
        // accountId is a required element
        return AccountDetailsRoute(accountId ?: throw MissingFieldException("accountId", descriptor.serialName))
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // There is one serializer per element, in descriptor index order, so index 0 maps to the
        // integer accountId.
        return arrayOf(Int.serializer())
    }
}
