package pw.mivorio.myincome.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row of exchange_rates: the rates last fetched for one base currency (at most one row each).
 */
@Entity(tableName = "exchange_rates")
data class ExchangeRate(
    val dateUpdated: String,
    @PrimaryKey
    val baseCurrency: String,
    val rates: Map<String, String>
)
