package app.budget.ui2

import app.transaction2.Transaction
import java.time.LocalDate
import java.time.ZoneId
import util.epochMillisToLocalDate

/** The transactions whose day in the system time zone lies within [dateRange] (both ends included). */
fun List<Transaction>.filterByDateRangeDefaultZone(dateRange: ClosedRange<LocalDate>): List<Transaction> {
    val zone = ZoneId.systemDefault()
    return filter { epochMillisToLocalDate(it.timestamp, zone) in dateRange }
}
