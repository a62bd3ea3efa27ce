package timespan

import java.time.LocalDate
import java.time.temporal.ChronoUnit

/** The number of whole months [range] covers, both ends included (1 May to 31 May is 1). */
fun monthSpan(range: ClosedRange<LocalDate>): Long =
    ChronoUnit.MONTHS.between(range.start, range.endInclusive.plusDays(1))
