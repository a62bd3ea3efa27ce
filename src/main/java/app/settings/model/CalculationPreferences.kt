package app.settings.model

/**
 * How the summary works out its monthly averages: [calculatePeriodBasedOnCalendarDays] at 1 takes
 * the calendar length of the range's month, any other value the mean month (30.4369 days).
 */
data class CalculationPreferences(val calculatePeriodBasedOnCalendarDays: IntOption)

/** A stored numeric option. */
data class IntOption(val value: Int)
