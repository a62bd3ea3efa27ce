package app.datemath

import app.dates.datesOf
import java.time.LocalDate

object DateRangeMath {
    /** Every day of [range] in order, both ends included, as [datesOf] gives them. */
    fun daysIn(range: ClosedRange<LocalDate>): List<LocalDate> = datesOf(range)
}
