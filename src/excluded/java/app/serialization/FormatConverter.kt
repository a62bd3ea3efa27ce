/*
 * Converts between values and JSON text. Each call first tries the FlowAdapters in converters, one
 * of which is built from format for each entry in ConverterProviders.providers, and falls back to
 * format with a serializer looked up in its module. Deserializing reads the content as a Packet
 * and decodes its text in the given charset; serializing wraps the encoded string in a
 * TextContent.
 */
package app.serialization

import app.content2.TextContent
import app.dao.FlowAdapter
import buffer.Packet
import common.withCharset
import io.ktor.serialization.JsonConvertException
import io.ktor.utils.io.n_2
import io.ktor.utils.io.w_2
import json.JsonConverter
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.SerializationException
import media.MediaType
import serializers.serializerFor
import serializers.serializerForValue
import textio.readText
import types.ValueType
import java.nio.charset.Charset

class FormatConverter(val format: JsonConverter) {

    val converters = ArrayList<FlowAdapter>()
    init {
        for (provider in ConverterProviders.providers) {
            val converter = (format as? JsonConverter)?.let {
                FlowAdapter(format)
            }
            if (converter != null) {
                converters.add(converter)
            }
        }
    }

    suspend fun deserialize(charset: Charset, typeInfo: ValueType, content: n_2): Any? {
        // Adapters run in order and the flow stops at the first non-null result, or at the first
        // result of any kind once content.f() returns true.
        val result = converters.asFlow()
            .map { it.deserialize(charset, typeInfo, content) }
            .firstOrNull { it != null || content.f() }
        // With no adapters, or with a null result while content.f() is false, control falls
        // through to direct decoding.
        if (converters.isNotEmpty()) {
            if (result != null || content.f()) {
                return result
            }
        }

        val serializer = serializerFor(format.module, typeInfo)
        val packet = w_2.i(content) as Packet
        try {
            return format.decode(serializer, packet.readText(charset))
        } catch (cause: Throwable) {
            // Any decoding failure surfaces as JsonConvertException, with the cause's message
            // after an "Illegal input" prefix.
            throw JsonConvertException("Illegal input: ${cause.message}", cause)
        }
    }

    suspend fun serialize(contentType: MediaType, charset: Charset, typeInfo: ValueType, value: Any?): Any {
        val result = converters.asFlow()
            .map { it.serialize(contentType, charset, typeInfo, value) }
            .firstOrNull { it != null }
        if (result != null) {
            return result
        }

        // When the declared type has no serializer, the serializer is looked up from the runtime
        // value instead.
        val serializer = try {
            serializerFor(format.module, typeInfo)
        } catch (e: SerializationException) {
            serializerForValue(value, format.module)
        }

        val content = format.encode(serializer, value)
        return TextContent(content, contentType.withCharset(charset))
    }
}
