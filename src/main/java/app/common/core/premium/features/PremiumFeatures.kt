package app.common.core.premium.features

/** The features that need premium, named in [app.common.core.dialogs.PremiumFeatureDialog]. */
enum class PremiumFeatures {
    UNLIMITED_ACCOUNTS,
    MULTIPLE_CURRENCIES,
    UNLIMITED_BUDGETS,
    UNLIMITED_CATEGORIES
}
