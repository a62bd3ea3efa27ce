package app.currency

import app.transactions.filter.DateRangeFilter
import java.time.LocalDate

/** The first and last day a transaction may be dated: the span every date filter covers. */
object CurrencyDateBounds {
    val minDate: LocalDate get() = DateRangeFilter.DEFAULT.dateRange.start
    val maxDate: LocalDate get() = DateRangeFilter.DEFAULT.dateRange.endInclusive
}
