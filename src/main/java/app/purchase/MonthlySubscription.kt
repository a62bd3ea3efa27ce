/*
 * A purchase offer billed each month, holding its price as text.
 */
package app.purchase

internal data class MonthlySubscription(
    val monthlyPrice: String
) : PurchaseOffer()
