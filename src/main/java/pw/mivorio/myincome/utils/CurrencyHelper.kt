package pw.mivorio.myincome.utils

import android.content.Context
import app.income.core.data.CurrencyRepository
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.prefs.PrefsHelper
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The user's main currency and conversions between currencies with the stored exchange rates
 * (rates are per one unit of the main currency).
 */
class CurrencyHelper(
    private val currencyRepository: CurrencyRepository,
    private val prefsHelper: PrefsHelper,
    private val context: Context,
) {
    /** The main currency; the other names return the same. */
    fun getMainCurrency(): Currency = prefsHelper.getCurrency()
    fun currency(): Currency = getMainCurrency()
    fun currentCurrency(): Currency = getMainCurrency()
    fun defaultCurrency(): Currency = getMainCurrency()
    fun getDefaultCurrency(): Currency = getMainCurrency()
    fun getPrimaryCurrency(): Currency = getMainCurrency()

    /** Units of [code] per one unit of the main currency, or null when no rate is stored. */
    suspend fun getRate(code: String): BigDecimal? {
        val main = prefsHelper.getMainCurrency()
        if (code == main) return BigDecimal.ONE
        return currencyRepository.getStoredRates(main)?.rates?.get(code)?.toBigDecimalOrNull()
    }

    /** Units of [from] per one unit of [to] (an amount in [from] divided by it is in [to]), or null when a rate is missing. */
    suspend fun getCrossRate(from: String, to: String): BigDecimal? {
        if (from == to) return BigDecimal.ONE
        val fromRate = getRate(from) ?: return null
        val toRate = getRate(to) ?: return null
        return crossRate(fromRate, toRate)
    }

    /** As [getCrossRate], with 1 for a missing rate. */
    suspend fun getExchangeRate(from: String, to: String): BigDecimal = getCrossRate(from, to) ?: BigDecimal.ONE

    /** Rate from [from] into the main currency, 1 when missing. */
    suspend fun getDefaultExchangeRate(from: String): BigDecimal =
        getExchangeRate(from, prefsHelper.getMainCurrency())

    companion object {
        /** Both rates are per one main-currency unit: units of from per one unit of to is fromRate / toRate. */
        fun crossRate(fromRate: BigDecimal, toRate: BigDecimal): BigDecimal =
            fromRate.divide(toRate, 6, RoundingMode.HALF_UP).stripTrailingZeros()
    }
}
