/*
 * Holds a base currency code and a map of rates kept as strings, using snake_case serial names.
 */
package exchange.rates

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExchangeRatesDto(
    @SerialName("base_code") val baseCurrencyCode: String,
    @SerialName("conversion_rates") val rates: Map<String, String>,
)
