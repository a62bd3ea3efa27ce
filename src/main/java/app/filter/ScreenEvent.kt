package app.filter

/** One chip of the active data filters: a transaction type, an account or a category. */
sealed class ScreenEvent
