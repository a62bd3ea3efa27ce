package app.income.core.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import pw.mivorio.myincome.data.entities.ExchangeRates
import pw.mivorio.myincome.data.entities.ExchangeRatesJsonAdapter

/**
 * Found by Moshi through @JsonClass on [ExchangeRatesResponse]: a body holding "rates" is read
 * as [ExchangeRates] into [ExchangeRatesResponse.Success] (rate values kept as written); any other
 * body gives [ExchangeRatesResponse.Error] with its "error" value as the message.
 */
class ExchangeRatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRatesResponse>() {

    private val ratesAdapter = ExchangeRatesJsonAdapter(moshi)

    override fun fromJson(reader: JsonReader): ExchangeRatesResponse {
        val hasRates = reader.peekJson().use { peek ->
            var found = false
            if (peek.peek() == JsonReader.Token.BEGIN_OBJECT) {
                peek.beginObject()
                while (peek.hasNext()) {
                    if (peek.nextName() == "rates") found = true
                    peek.skipValue()
                }
            }
            found
        }
        if (hasRates) return ExchangeRatesResponse.Success(ratesAdapter.fromJson(reader))
        val body = reader.readJsonValue()
        return ExchangeRatesResponse.Error((body as? Map<*, *>)?.get("error")?.toString() ?: "No rates")
    }

    override fun toJson(writer: JsonWriter, value: ExchangeRatesResponse?) {
        when (value) {
            is ExchangeRatesResponse.Success -> ratesAdapter.toJson(writer, value.rates)
            is ExchangeRatesResponse.Error -> writer.beginObject().name("error").value(value.message).endObject()
            null -> writer.nullValue()
        }
    }
}
