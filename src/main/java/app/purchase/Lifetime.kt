/*
 * A purchase offer paid once, holding its display price as text.
 */
package app.purchase

internal data class Lifetime(val lifetimePrice: String) : PurchaseOffer()
