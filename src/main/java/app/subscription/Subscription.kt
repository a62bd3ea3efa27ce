package app.subscription

/** A store subscription; [sku] is its product id, null when the store gives none. */
class Subscription(val sku: String?)
