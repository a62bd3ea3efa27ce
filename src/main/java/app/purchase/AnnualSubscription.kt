/*
 * A yearly purchase option, with its monthly equivalent price and discount.
 */
package app.purchase

internal data class AnnualSubscription(
    val pricePerYear: String,
    val pricePerMonth: String,
    val discountPercent: Int
) : PurchaseOffer()
