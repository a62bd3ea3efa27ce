package app.purchase

/** One way to buy premium shown on the purchase screen: monthly, annual or lifetime. */
sealed class PurchaseOffer
