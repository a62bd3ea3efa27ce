package app.dates

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** Every day of [range] in order, both ends included; empty when it ends before it starts. */
fun datesOf(range: ClosedRange<LocalDate>): List<LocalDate> =
    generateSequence(range.start) { it.plusDays(1) }.takeWhile { it <= range.endInclusive }.toList()

/** The number of days [range] covers, both ends included (0 when it ends before it starts). */
fun daysIn(range: ClosedRange<LocalDate>): Int =
    maxOf(0L, ChronoUnit.DAYS.between(range.start, range.endInclusive) + 1).toInt()
