/*
 * Refreshes each account's stored exchange rate against the user's main currency in a background
 * job. doWork ends early with success when no account needs conversion or when CurrencyRepository
 * reports that rates for the main currency are current. Otherwise it fetches rates through a
 * Retrofit service that uses Moshi and writes one rate per account. A fetch result other than
 * Success makes the job fail.
 */
package pw.mivorio.myincome.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.income.core.data.CurrencyRepository
import app.income.core.data.api.ExchangeRatesApi
import app.income.core.data.api.ExchangeRatesResponse
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.prefs.PrefsHelper
import com.squareup.moshi.Moshi
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.data.entities.ExchangeRates
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

class ExchangeRatesUpdateWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    private val currencyPrefs = PrefsHelper(context)

    private val appDatabase = AppDatabase.getDatabase(context)
    /**
     * This holds the account DAO. It is used both to read all accounts and to write each account's
     * rate.
     */
    private val exchangeRatesDao = appDatabase.accountDao()
    /**
     * The Retrofit base URL is read from preferences once, when the worker is built.
     */
    private val ratesRepository = CurrencyRepository(
        exchangeRatesDao = appDatabase.exchangeRateDao(),
        exchangeRatesService = Retrofit.Builder()
            .baseUrl(currencyPrefs.getExchangeRatesUrl())
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(ExchangeRatesApi::class.java)
    )

    override suspend fun doWork(): Result {

        Timber.d("STARTED_EXCHANGE_RATE_UPDATE_WORKER")
        val mainCurrency = currencyPrefs.getMainCurrency()
        val accountsList = exchangeRatesDao.getAllAccounts()

        // An empty account list also satisfies all(), so it ends in success without a network
        // call. Accounts whose currency name is "Unset" are ignored in this check.
        when (accountsList.all {
            it.currency.code == mainCurrency ||
                    it.currency.name == "Unset"
        }) {
            true -> {
                Timber.d("ACCOUNTS_WITH_SAME_CURRENCY_AS_MAIN")
                return Result.success()
            }
            else -> when {
                ratesRepository.isRatesUpToDate(mainCurrency) -> {
                    Timber.d("EXCHANGE_RATES_UP_TO_DATE")
                    return Result.success()
                }
                else -> when (val exchangeRatesResponse = ratesRepository.fetchExchangeRates(mainCurrency)) {
                    is ExchangeRatesResponse.Success -> {
                        updateAccountsExchangeRates(exchangeRatesResponse.rates, accountsList)
                        Timber.d("EXCHANGE_RATES_UPDATED")
                        return Result.success()
                    }
                    else -> return Result.failure()
                }
            }
        }
    }

    /**
     * Each account takes the rate keyed by its currency code. If the response has no entry for
     * that code, the string "1" is stored. For example, an account in a currency missing from the
     * response is saved with rate "1".
     */
    private suspend fun updateAccountsExchangeRates(
        exchangeRates: ExchangeRates,
        accountList: List<Account>
    ) {
        if (accountList.isEmpty()) return
        accountList.forEach { account ->
            val rate = exchangeRates.rates[account.currency.code] ?: "1"
            exchangeRatesDao.updateExchangeRate(rate, account.id)
        }
    }
}
