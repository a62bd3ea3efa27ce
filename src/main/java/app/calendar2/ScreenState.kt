package app.calendar2

/** The state of the transactions screen; Loaded once its transactions are laid out. */
sealed class ScreenState
