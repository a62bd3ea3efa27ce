/*
 * Loads the transactions a balance history needs and hands the computation to
 * BalanceHistoryCalculation. The query runs from the range start up to startDate rather than to
 * the range end. The calculation walks back from startDate and needs every transaction in between,
 * including those after the range end that only roll the balance back.
 */
package app.accounts

import app.accounts.model.BalanceHistory
import app.chart.SelectionState
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter
import app.transactions2.TransactionQueryFactory
import util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.time.LocalDate
import java.time.MonthDay

class BalanceHistoryUseCase(private val gateway: TransactionQueryFactory) {
    suspend fun buildHistory(
        periodType: SelectionState,
        startDate: LocalDate,
        inverted: Boolean,
        periodStartDay: Int,
        yearStartDay: MonthDay,
        filters: List<Int>,
        openingBalance: BigDecimal,
        dateRange: DateRangeFilter
    ): BalanceHistory {
        val range = AppUtils.createClosedRange(dateRange.dateRange.start, startDate)
        val dateRangeFilter = DateRangeFilter.create(dateRange.label, range)
        val query = TransactionsFilter(dateRangeFilter = dateRangeFilter, accountFilters = filters)
        // first() takes only the current result of the query flow, so later changes to the
        // transactions are not observed.
        val transactions = gateway.createQuery(query).first()
        val builder = BalanceHistoryCalculation(
            periodType,
            this,
            transactions,
            startDate,
            dateRange,
            inverted,
            filters,
            openingBalance,
            periodStartDay,
            yearStartDay
        )

        // The period loops, which filter the whole list for every period, run on
        // Dispatchers.Default.
        return withContext(Dispatchers.Default) { builder.calculate() }
    }


}
