/*
 * Room type converters, each paired with its reverse so that a column round-trips through text.
 * The decimal and date converters pass null through. The list and map converters take non-null
 * values and throw on text that is not valid JSON of the expected shape.
 */
package app.data.converter

import androidx.room.TypeConverter
import app.data.entity.BudgetEntity.SpecificCategoryFilter
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Room type converters of the Compose version's database: amounts and rates as plain decimal text,
 * dates as ISO text (yyyy-MM-dd), id and filter lists and rate maps as JSON text.
 */
@JvmSuppressWildcards
object DateConverter {
    /**
     * toPlainString avoids exponent notation: 1E+3 is written as "1000", which the BigDecimal
     * constructor reads back.
     */
    @TypeConverter
    @JvmStatic
    fun fromBigDecimal(value: BigDecimal?): String? = value?.toPlainString()

    @TypeConverter
    @JvmStatic
    fun toBigDecimal(value: String?): BigDecimal? = value?.let(::BigDecimal)

    @TypeConverter
    @JvmStatic
    fun fromLocalDate(value: LocalDate?): String? = value?.toString()

    /**
     * LocalDate.parse throws on text that is not in yyyy-MM-dd form.
     */
    @TypeConverter
    @JvmStatic
    fun toLocalDate(value: String?): LocalDate? = value?.let(LocalDate::parse)

    @TypeConverter
    @JvmStatic
    fun fromIntList(value: List<Int>): String = Json.encodeToString(value)

    @TypeConverter
    @JvmStatic
    fun toIntList(value: String): List<Int> = Json.decodeFromString(value)

    @TypeConverter
    @JvmStatic
    fun fromFilterList(value: List<SpecificCategoryFilter>): String = Json.encodeToString(value)

    @TypeConverter
    @JvmStatic
    fun toFilterList(value: String): List<SpecificCategoryFilter> = Json.decodeFromString(value)

    /**
     * Rates go through strings because Json has no built-in BigDecimal serializer; each value is
     * written in plain form and rebuilt by the BigDecimal constructor in toRates.
     */
    @TypeConverter
    @JvmStatic
    fun fromRates(value: Map<String, BigDecimal>): String =
        Json.encodeToString(value.mapValues { it.value.toPlainString() })

    /**
     * Throws if the JSON is malformed or if any value is not a decimal number.
     */
    @TypeConverter
    @JvmStatic
    fun toRates(value: String): Map<String, BigDecimal> =
        Json.decodeFromString<Map<String, String>>(value).mapValues { BigDecimal(it.value) }
}
