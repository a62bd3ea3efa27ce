/*
 * Holds one base currency's rate map; keyed by base code, so each base currency has one row.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal
import java.time.LocalDate

@Entity(tableName = "rates")
data class ExchangeRatesEntity(
    @PrimaryKey
    val baseCurrencyCode: String,
    val dateUpdated: LocalDate,
    val rates: Map<String, BigDecimal>
)
