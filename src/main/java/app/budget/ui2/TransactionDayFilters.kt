package app.budget.ui2

import app.transaction2.Transaction
import java.time.LocalDate
import java.time.ZoneId
import util.epochMillisToLocalDate

/** The transactions whose day in the system time zone lies within [dateRange] (both ends included). */
fun List<Transaction>.filterByDateRangeDefaultZone(dateRange: ClosedRange<LocalDate>): ArrayList<Transaction> {
    val zone = ZoneId.systemDefault()
    return filterTo(ArrayList()) { epochMillisToLocalDate(it.timestamp, zone) in dateRange }
}
