package app.settings.model

/** The bottom-navigation screen the app opens on. Stored by name. */
enum class AppStartDestination {
    DASHBOARD,
    CATEGORIES,
    ANALYTICS,
    TRANSACTIONS,
}
