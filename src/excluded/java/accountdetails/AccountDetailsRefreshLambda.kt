/*
 * Suspending callable that replaces the view model's input state with a date range filter built
 * for one fixed label.
 */
package accountdetails

import app.export.ExportStatementMapper
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class AccountDetailsRefreshLambda(
    private val viewModel: CreditViewModel,
    private val dateRangeLabel: DateRangeLabel
) {
    suspend operator fun `invoke`(scope: CoroutineScope) {
        // The interval comes from the label and the date settings of the first settings value, so
        // this suspends until the settings flow emits.
        viewModel.inputState.value = DateRangeFilter(
            label = dateRangeLabel,
            dateInterval = ExportStatementMapper.toDateInterval(
                dateRangeLabel = dateRangeLabel,
                dateSettings = viewModel.store.settingsFlow.first().general.dateSettings
            )
        )
    }
}
