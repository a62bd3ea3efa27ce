package app.income.core.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/** The exchange-rates web service; its base URL is the "exchange_rates_url" setting. */
interface ExchangeRatesApi {
    /** The latest rates of every currency per one unit of [base]. */
    @GET("latest")
    suspend fun getLatestRates(@Query("base") base: String): ExchangeRatesResponse
}
