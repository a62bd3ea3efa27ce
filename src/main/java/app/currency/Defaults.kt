package app.currency

import java.time.DayOfWeek

/** The settings store's first-launch fallbacks where the device locale gives no usable value. */
object Defaults {
    /** The main currency when the locale's currency is unknown or missing. */
    const val currencyCode = "USD"

    /** The week start when the locale's week fields can't be read. */
    val firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
}
