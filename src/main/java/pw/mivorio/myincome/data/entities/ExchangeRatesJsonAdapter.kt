/*
 * Converts ExchangeRates to and from JSON with Moshi. Reading walks the object once, matches each
 * key against a fixed option list and keeps each decoded value in a local. It builds the object
 * only after the closing brace, so key order does not matter and a repeated key keeps its last
 * value. Writing emits the three keys in a fixed order through the same delegate adapters.
 */
package pw.mivorio.myincome.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExchangeRatesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExchangeRates>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is date, 1 is base and 2 is
     * rates.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "date", "base", "rates")
    /**
     * One String adapter serves both date and base; the name argument only labels error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "dateUpdated")
    private val ratesAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            String::class.java), setOf(), "rates")

    override fun toString(): String = "GeneratedJsonAdapter(ExchangeRates)"

    override fun fromJson(reader: JsonReader): ExchangeRates {
        var dateUpdated: String? = null
        var baseCurrency: String? = null
        var rates: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails here at once rather than later as a
                // missing property.
                0 -> dateUpdated = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("dateUpdated", "date", reader)
                1 -> baseCurrency = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("baseCurrency", "base", reader)
                2 -> rates = ratesAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("rates", "rates", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a body like {"date":"x","base":"y"}
        // fails here on rates.
        return ExchangeRates(
            dateUpdated = dateUpdated ?: throw Util.missingProperty("dateUpdated", "date", reader),
            baseCurrency = baseCurrency ?: throw Util.missingProperty("baseCurrency", "base",
                    reader), rates = rates ?: throw Util.missingProperty("rates", "rates", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: ExchangeRates?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("date")
        stringAdapter.toJson(writer, value.dateUpdated)
        writer.name("base")
        stringAdapter.toJson(writer, value.baseCurrency)
        writer.name("rates")
        ratesAdapter.toJson(writer, value.rates)
        writer.endObject()
    }
}
