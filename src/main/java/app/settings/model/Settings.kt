package app.settings.model

/**
 * copy() replaces one branch and keeps the same references for the others.
 */
data class Settings(
    val general: General,
    val state: State,
    val system: RecurringTransactionForm,
    val preferences: CalculationPreferences,
    /** Per-screen settings (the account details' default period). */
    val screens: Screens = Screens(),
)
