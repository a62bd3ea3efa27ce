/*
 * Exchange-rate payload mapped from the JSON keys date, base and rates, with every rate kept as a
 * string.
 */
package pw.mivorio.myincome.data.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExchangeRates (
    @Json(name = "date") val dateUpdated: String,
    @Json(name = "base") val baseCurrency: String,
    @Json(name = "rates") val rates: Map<String, String>
)
