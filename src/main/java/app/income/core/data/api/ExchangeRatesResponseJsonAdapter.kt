package app.income.core.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import pw.mivorio.myincome.data.entities.ExchangeRates
import pw.mivorio.myincome.data.entities.ExchangeRatesJsonAdapter

/**
 * Found by Moshi through @JsonClass on [ExchangeRatesResponse]: a body holding "rates" is read
 * as [ExchangeRates] into [ExchangeRatesResponse.Success]; any other body gives
 * [ExchangeRatesResponse.Error] with its "error" value as the message.
 */
class ExchangeRatesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ExchangeRatesResponse>() {

    private val ratesAdapter = ExchangeRatesJsonAdapter(moshi)

    override fun fromJson(reader: JsonReader): ExchangeRatesResponse {
        val body = reader.readJsonValue()
        if (body is Map<*, *> && body.containsKey("rates")) {
            return try {
                ExchangeRatesResponse.Success(ratesAdapter.fromJsonValue(body)!!)
            } catch (e: JsonDataException) {
                ExchangeRatesResponse.Error(e.message ?: "Malformed rates")
            }
        }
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
