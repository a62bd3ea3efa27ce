/*
 * Reads each answer in two passes: a peek pass scans the top-level fields for "success" and the
 * error object's code and text, then the real reader either skips the whole object or hands it to
 * the rates adapter. A missing "success" counts as success, and a missing code stays 0. Writing
 * throws.
 */
package app.income.core.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import pw.mivorio.myincome.data.entities.ExchangeRates

/** Reads an answer as [ExchangeRatesResponse.Error] when it says `"success": false`, else its rates. */
class ExchangeRatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRatesResponse>() {
    private val ratesAdapter: JsonAdapter<ExchangeRates> = moshi.adapter(ExchangeRates::class.java)

    override fun fromJson(reader: JsonReader): ExchangeRatesResponse {
        var success = true
        var code = 0
        var info: String? = null
        // A peek reader leaves the real reader at the start, so the full object is still there for
        // the second pass.
        reader.peekJson().use { peek ->
            peek.beginObject()
            while (peek.hasNext()) {
                when (peek.nextName()) {
                    "success" -> success = peek.nextBoolean()
                    "error" -> {
                        // Both "info" and "type" set info, so whichever comes later in the error
                        // object wins.
                        peek.beginObject()
                        while (peek.hasNext()) {
                            when (peek.nextName()) {
                                "code" -> code = peek.nextInt()
                                "info", "type" -> info = peek.nextString()
                                else -> peek.skipValue()
                            }
                        }
                        peek.endObject()
                    }
                    else -> peek.skipValue()
                }
            }
            peek.endObject()
        }
        if (!success) {
            // The real reader has not moved yet, so the object is consumed here to keep the stream
            // in step.
            reader.skipValue()
            return ExchangeRatesResponse.Error(code, info)
        }
        // The !! throws when the rates adapter returns null, for example for a JSON null.
        return ExchangeRatesResponse.Success(ratesAdapter.fromJson(reader)!!)
    }

    override fun toJson(writer: JsonWriter, value: ExchangeRatesResponse?) {
        throw UnsupportedOperationException("ExchangeRatesResponse is only read")
    }
}
