/*
 * Maps a budget, settings and selected period index to a flow for that period. It builds the
 * budget's periods up to today and picks one by index. It then observes expense transactions
 * within that period, filtered by the budget's accounts and categories, and wraps the result in
 * BudgetPeriodFlow.
 */
package app.budget3

import budget2.BudgetCalculator
import budgetdomain.PeriodTransactions
import app.budget.Budget
import datetime.DateTimeUtils
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.transactions.filter.TransactionsFilter
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import app.settings.model.SettingsModel
import app.transaction2.TransactionType2

class BudgetPeriodLoader(
    val viewModel: BudgetHistoryViewModel
) : suspend (Budget?, SettingsModel, Int) -> Flow<Any?> {

    override suspend fun invoke(budget: Budget?, settingsModel: SettingsModel, index: Int): Flow<Any?> {
        if (budget == null) {
            return flowOf(BudgetMissing)
        }
        val list = BudgetCalculator.buildPeriods(budget, LocalDate.now())
        val range = list.getOrNull(index)
        if (range == null) {
            // The selected period no longer exists, so fall back to the first one.
            val selected = viewModel.selectedIndex
            var expected: Int
            // The compare-and-set loop retries until 0 is stored. Because selectedIndex feeds the
            // combine in the view model, the change triggers a load of the first period. If the
            // index is already 0, the state flow does not emit again and the state stays
            // PeriodLoading.
            do {
                expected = selected.value
            } while (!selected.compareAndSet(expected, 0))
            return flowOf(PeriodLoading)
        }
        val repository = viewModel.budgetRepository
        val zone = ZoneId.systemDefault()
        // The millis span from the start of the first day to the end of the last day, both in the
        // device's default zone.
        val start = DateTimeUtils.startOfDayMillis(range.start, zone)
        val end = DateTimeUtils.endOfDayMillis(range.endInclusive, zone)
        val filterRange = DateRangeFilter(DateRangeLabel.CUSTOM, range)
        val types = listOf(TransactionType2.EXPENSE)
        val filter = TransactionsFilter(filterRange, types, budget.accountFilters, budget.categoryFilters, false)
        val flow = repository.transactions.observe(filter)
        val periodFlow = PeriodTransactions(flow, range, start, end)
        return BudgetPeriodFlow(periodFlow, list, viewModel, settingsModel, budget, index)
    }
}
