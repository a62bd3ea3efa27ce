/*
 * Encodes and decodes ExchangeRatesDto with kotlinx.serialization under the names base_code and
 * conversion_rates. serialize writes the two elements by index. deserialize reads elements in any
 * order and marks each one it sees in a bitmask. It throws unless both are present.
 */
package exchange.rates

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ExchangeRatesDtoSerializer : GeneratedSerializer<ExchangeRatesDto> {
    /**
     * This one string-to-string map serializer is shared by serialize, deserialize and
     * childSerializers, so rate values stay strings.
     */
    private val ratesSerializer: KSerializer<Map<String, String>> =
        MapSerializer(String.serializer(), String.serializer())

    /**
     * Indices 0 and 1 come from the order of addElement, and serialize and deserialize rely on
     * them. Passing false marks neither element as optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("example.myincome.data.remote.dto.ExchangeRatesDto", this, 2).apply {
            addElement("base_code", false)
            addElement("conversion_rates", false)
        }

    override fun serialize(encoder: Encoder, value: ExchangeRatesDto) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.baseCurrencyCode)
            encodeSerializableElement(descriptor, 1, ratesSerializer, value.rates)
        }
    }

    override fun deserialize(decoder: Decoder): ExchangeRatesDto {
        var _baseCurrencyCode: String? = null
        var _rates: Map<String, String>? = null
        var _bitMask = 0
        decoder.decodeStructure(descriptor) {
            while (true) {
                // DECODE_DONE ends the loop; any index other than 0 or 1 throws
                // UnknownFieldException.
                when (val _x = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        _baseCurrencyCode = decodeStringElement(descriptor, 0)
                        // base_code sets bit value 1 and conversion_rates sets 2. If only
                        // base_code arrives, the mask is 1 and 1 and 3 is not 3, so decoding
                        // fails.
                        _bitMask = _bitMask or (1 shl 0)
                    }

                    1 -> {
                        // The earlier _rates goes in as previousValue. A repeated key sets the
                        // same bit again, which does not affect the check.
                        _rates = decodeSerializableElement(descriptor, 1, ratesSerializer, _rates)
                        _bitMask = _bitMask or (1 shl 1)
                    }

                    else -> throw UnknownFieldException(_x)
                }
            }
        }
        // Both fields are required.
        if (_bitMask and 3 != 3) {
            // Compares the seen mask with the required mask 3 and reports the missing elements.
            throwMissingFieldException(_bitMask, 3, descriptor)
        }
        // These !! cannot fail, because the mask check above proved both fields were assigned.
        return ExchangeRatesDto(
            baseCurrencyCode = _baseCurrencyCode!!,
            rates = _rates!!,
        )
    }

    /**
     * Must list the serializers in element index order: the string first, then the map.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), ratesSerializer)
}
