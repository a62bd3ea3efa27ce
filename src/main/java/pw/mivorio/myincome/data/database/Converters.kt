package pw.mivorio.myincome.data.database

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal
import java.util.Date

/**
 * Column forms: amounts and rates as plain decimal text, dates as epoch milliseconds, a currency
 * as its ISO code, id lists as comma-separated text and rate maps as JSON.
 */
class Converters {

    @TypeConverter
    fun fromBigDecimal(value: BigDecimal?): String? = value?.toPlainString()

    @TypeConverter
    fun toBigDecimal(value: String?): BigDecimal? = value?.let { BigDecimal(it) }

    @TypeConverter
    fun fromDate(value: Date?): Long? = value?.time

    @TypeConverter
    fun toDate(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun fromCurrency(value: Currency?): String? = value?.code

    /**
     * A code java.util.Currency doesn't know (Migration15To16 writes the text 'NULL') gives a
     * currency whose name and symbol are the code itself.
     */
    @TypeConverter
    fun toCurrency(value: String?): Currency? = value?.let { code ->
        try {
            val currency = java.util.Currency.getInstance(code)
            Currency(currency.displayName, currency.currencyCode, currency.symbol)
        } catch (e: IllegalArgumentException) {
            Currency(code, code, code)
        }
    }

    @TypeConverter
    fun fromIdList(value: List<Int>?): String? = value?.joinToString(",")

    @TypeConverter
    fun toIdList(value: String?): List<Int>? =
        value?.split(",")?.filter { it.isNotBlank() }?.map { it.trim().toInt() }

    @TypeConverter
    fun fromRates(value: Map<String, String>?): String? = value?.let { ratesAdapter.toJson(it) }

    @TypeConverter
    fun toRates(value: String?): Map<String, String>? = value?.let { ratesAdapter.fromJson(it) }

    private companion object {
        val ratesAdapter = Moshi.Builder().build().adapter<Map<String, String>>(
            Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        )
    }
}
