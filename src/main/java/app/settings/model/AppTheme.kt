package app.settings.model

/** The app's colour scheme setting: follow the system, or always light or dark. Stored by name. */
enum class AppTheme {
    SYSTEM,
    LIGHT,
    DARK,
}
