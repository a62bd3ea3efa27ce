package app.income.core.data.api

import com.squareup.moshi.JsonClass
import pw.mivorio.myincome.data.entities.ExchangeRates

/** The service's answer: the rates, or an error answer (`"success": false` with its error). */
@JsonClass(generateAdapter = true)
sealed class ExchangeRatesResponse {
    data class Success(val rates: ExchangeRates) : ExchangeRatesResponse()
    data class Error(val code: Int, val info: String?) : ExchangeRatesResponse()
}
