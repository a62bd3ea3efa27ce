/*
 * Two Room DAOs over the billing tables: product details come back as a Flow that emits again when
 * the table changes, and premium status is kept as one row with id 0. Both write with
 * replace-on-conflict.
 */
package app.common.core.billing

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import pw.mivorio.myincome.billing.AugmentedSkuDetails
import pw.mivorio.myincome.billing.PremiumStatus

/** The products last read from the store. */
@Dao
interface BillingPurchaseDao {
    @Query("SELECT * FROM augmented_sku_details")
    fun getSkuDetails(): Flow<List<AugmentedSkuDetails>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(details: List<AugmentedSkuDetails>)
}

/** The single premium_status row (id 0). */
@Dao
interface BillingCategoryDao {
    /**
     * Emits null while no row with id 0 exists.
     */
    @Query("SELECT * FROM premium_status WHERE id = 0")
    fun getPremiumStatus(): Flow<PremiumStatus?>

    /**
     * REPLACE overwrites the row with the same primary key, so a status with id 0 replaces the row
     * the query reads; a status with any other id adds a row that query never returns.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(status: PremiumStatus)
}
