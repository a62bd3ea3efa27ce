package app.income.core.data

import app.income.core.data.api.ExchangeRatesApi
import app.income.core.data.api.ExchangeRatesResponse
import pw.mivorio.myincome.data.dao.ExchangeRateDao
import pw.mivorio.myincome.data.entities.ExchangeRate
import retrofit2.HttpException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Exchange rates for a base currency: the stored ones (one row per base currency) and fresh ones
 * fetched from [exchangeRatesService], which are stored on success. A failed request gives
 * [ExchangeRatesResponse.Error].
 */
class CurrencyRepository(
    private val exchangeRatesDao: ExchangeRateDao,
    private val exchangeRatesService: ExchangeRatesApi,
) {
    /** The stored rates for [baseCurrency], or null when none were fetched yet. */
    suspend fun getStoredRates(baseCurrency: String): ExchangeRate? = exchangeRatesDao.getExchangeRate(baseCurrency)

    /** True when rates for [baseCurrency] were stored today. */
    suspend fun isRatesUpToDate(baseCurrency: String): Boolean =
        getStoredRates(baseCurrency)?.dateUpdated == today()

    suspend fun fetchExchangeRates(baseCurrency: String): ExchangeRatesResponse {
        val response = try {
            exchangeRatesService.getLatestRates(baseCurrency)
        } catch (e: IOException) {
            ExchangeRatesResponse.Error(0, e.message ?: "No connection")
        } catch (e: HttpException) {
            ExchangeRatesResponse.Error(e.code(), e.message())
        }
        if (response is ExchangeRatesResponse.Success) {
            val rates = response.rates
            exchangeRatesDao.insert(ExchangeRate(today(), rates.baseCurrency, rates.rates))
        }
        return response
    }

    private fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
}
