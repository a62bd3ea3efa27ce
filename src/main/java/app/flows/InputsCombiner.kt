package app.flows

import app.calendar2.LayoutType
import app.calendar2.OverviewViewModel
import app.settings.model.Settings
import app.settings.model.TransactionsViewMode
import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import app.transaction2.TransferTransaction
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.transactions.filter.TransactionsFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map

/**
 * The transactions screen's inputs: for the view mode, the filter, the settings and the search
 * text, the matching transactions over the days the layout shows (a calendar widens the filter's
 * range to its whole grid, see OverviewViewModel.computeRange). Nothing until the filter is loaded.
 * [kind] is the view model's lambda number (1: the screen inputs).
 */
class InputsCombiner(private val viewModel: OverviewViewModel, private val kind: Int) :
    suspend (Any, TransactionsFilter?, Settings, Any?) -> Flow<Any?> {

    override suspend fun invoke(viewMode: Any, filter: TransactionsFilter?, settings: Settings, search: Any?): Flow<Any?> {
        if (filter == null) return emptyFlow()
        val layout = layoutFor(viewMode as TransactionsViewMode, filter.dateRangeFilter.label)
        val shown = if (layout == LayoutType.LIST) filter.dateRangeFilter else viewModel.computeRange(filter.dateRangeFilter, settings)
        val text = (search as? String)?.trim().orEmpty()
        return viewModel.itemAdder.createQuery(filter.copy(dateRangeFilter = shown))
            .map { transactions -> OverviewInputs(layout, filter.dateRangeFilter, shown, transactions.filter { it.matches(text) }) }
    }

    /** A list, or for the calendar mode the calendar of the label's period (days for all but month and year). */
    private fun layoutFor(mode: TransactionsViewMode, label: DateRangeLabel): LayoutType = when {
        mode == TransactionsViewMode.LIST || label == DateRangeLabel.ALL_TIME -> LayoutType.LIST
        label == DateRangeLabel.MONTH -> LayoutType.MONTH_CALENDAR
        label == DateRangeLabel.YEAR -> LayoutType.YEAR_CALENDAR
        else -> LayoutType.DAY_CALENDAR
    }

    /** Blank text matches all; else the note, category, subcategory or account names hold it (any case). */
    private fun Transaction.matches(text: String): Boolean {
        if (text.isEmpty()) return true
        val names = when (this) {
            is RegularTransaction -> listOf(note, category.name, subcategory?.name, account.name)
            is TransferTransaction -> listOf(note, account?.name, toAccount?.name)
        }
        return names.any { it?.contains(text, ignoreCase = true) == true }
    }
}

/** One set of the screen's inputs: its [layout], the [filter]'s own range, the [shown] days and their [transactions]. */
data class OverviewInputs(
    val layout: LayoutType,
    val filter: DateRangeFilter,
    val shown: DateRangeFilter,
    val transactions: List<Transaction>,
)
