/*
 * Reads and writes Currency as a JSON object with Moshi. fromJson collects name, code and symbol
 * into locals in any key order, skips unknown keys and only constructs the Currency once the
 * object is closed. toJson writes the three keys in a fixed order, and a single String adapter
 * handles all three fields.
 */
package pw.mivorio.myincome.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CurrencyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Currency>() {
    /**
     * Positions 0, 1 and 2 map to name, code and symbol in the when below, so reordering this list
     * breaks that mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "code", "symbol")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(Currency)"

    override fun fromJson(reader: JsonReader): Currency {
        var name: String? = null
        var code: String? = null
        var symbol: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value throws unexpectedNull, and a repeated key
                // overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                2 -> symbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("symbol",
                        "symbol", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any of the three keys left unseen throws missingProperty, so
        // {"name":"Euro","code":"EUR"} is rejected.
        return Currency(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            symbol = symbol ?: throw Util.missingProperty("symbol", "symbol", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: Currency?) {
        // Null values are refused here; callers must wrap the adapter with nullSafe to write them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("symbol")
        stringAdapter.toJson(writer, value.symbol)
        writer.endObject()
    }
}
