package app.budget.ui2

import app.transaction2.Balance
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

