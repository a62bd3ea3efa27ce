package app.common.core.billing

/** A product offered for sale, as the store describes it. */
data class Sku(
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?,
)
