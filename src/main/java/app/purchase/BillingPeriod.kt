package app.purchase

/** How often a premium subscription is billed. */
enum class BillingPeriod { MONTHLY, ANNUAL }
