package app.budget.ui2

import app.transaction2.Balance
import app.transaction2.Transaction
import util.epochMillisToLocalDate
import java.time.LocalDate
import java.time.ZoneId

/** The [transactions] whose day in [zone] lies within [dateRange] (both ends included). */
fun filterByDatePair(
    transactions: List<Balance>,
    dateRange: ClosedRange<LocalDate>,
    zone: ZoneId,
): ArrayList<Balance> =
    transactions.filterTo(ArrayList()) { epochMillisToLocalDate(it.timestamp, zone) in dateRange }

/** The transactions whose day in the device's time zone lies within [dateRange] (both ends included). */
fun List<Transaction>.filterByDateRangeDefaultZone(dateRange: ClosedRange<LocalDate>): ArrayList<Transaction> {
    val zone = ZoneId.systemDefault()
    return filterTo(ArrayList()) { epochMillisToLocalDate(it.timestamp, zone) in dateRange }
}
