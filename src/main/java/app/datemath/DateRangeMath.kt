package app.datemath

import java.time.LocalDate

object DateRangeMath {
    /** Every day of [range] in order, both ends included; empty when it ends before it starts. */
    fun daysIn(range: ClosedRange<LocalDate>): List<LocalDate> =
        generateSequence(range.start) { it.plusDays(1) }.takeWhile { it <= range.endInclusive }.toList()
}
