/*
 * Keeps the rates last fetched for each base currency, at most one row per base code. A new fetch
 * overwrites the old row.
 */
package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pw.mivorio.myincome.data.entities.ExchangeRate

@Dao
interface ExchangeRateDao {

    /**
     * Null until rates for that base currency have been stored.
     */
    @Query("SELECT * FROM exchange_rates WHERE baseCurrency = :baseCurrency")
    suspend fun getExchangeRate(baseCurrency: String): ExchangeRate?

    /**
     * Replaces the stored rates of the same base currency.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(exchangeRate: ExchangeRate)
}
