/*
 * Defines the Room rows for the store's products and for the premium flag.
 */
package pw.mivorio.myincome.billing

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "augmented_sku_details")
data class AugmentedSkuDetails(
    @PrimaryKey val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?,
)

/**
 * Every PremiumStatus built without an id uses id 0, so they all name the same row.
 */
@Entity(tableName = "premium_status")
data class PremiumStatus(
    @PrimaryKey val id: Int = 0,
    val isPurchased: Boolean,
)
