package app.income.core.data.api

import retrofit2.http.GET
import retrofit2.http.Query

/** The exchange-rates web service; its base URL comes from PrefsHelper.getExchangeRatesUrl(). */
interface ExchangeRatesApi {

    /** The latest rates of every currency against [baseCurrency]. */
    @GET("latest")
    suspend fun getLatestRates(@Query("base") baseCurrency: String): ExchangeRatesResponse
}
