package app.income.core.data.api

import com.squareup.moshi.JsonClass
import pw.mivorio.myincome.data.entities.ExchangeRates

/**
 * The answer of [ExchangeRatesApi]: the rates, or an error (a body without rates, a failed
 * request or no connection).
 */
@JsonClass(generateAdapter = true)
sealed class ExchangeRatesResponse {
    data class Success(val rates: ExchangeRates) : ExchangeRatesResponse()
    data class Error(val message: String) : ExchangeRatesResponse()
}
