/*
 * Wraps account detail loading for a view model and assembles summary data. Chart data is computed
 * on the default dispatcher, then paired with the period summary built from the same settings and
 * transactions.
 */
package accountdetails

import app.dispatch2.LoadedData
import app.dispatch2.ChartDataLoader
import app.dispatch2.SummaryViewModel
import app.account.Account
import app.settings.model.SettingsModel
import app.timeseries.DateTimeRange
import app.transactions.Transaction
import app.transactions.filter.DateRangeFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccountDetailsLoadLambda(
    private val viewModel: CreditViewModel,
) {
    /**
     * Delegates to loadAccountDetails; the account must be non-null here, or the !! throws
     * NullPointerException before any loading starts.
     */
    suspend operator fun `invoke`(
        settingsModel: SettingsModel,
        account: Account?,
        dateRangeFilter: DateRangeFilter
    ) = viewModel.loadAccountDetails(
        account = account!!,
        settings = settingsModel,
        dateRangeFilter = dateRangeFilter
    )

    suspend fun loadSummaryData(
        viewModel: SummaryViewModel,
        period: DateTimeRange,
        transactions: List<Transaction>,
        settings: SettingsModel,
    ): LoadedData {
        // Chart building runs on Dispatchers.Default, which keeps this CPU work off the caller's
        // dispatcher.
        return withContext(Dispatchers.Default) {
            ChartDataLoader(
                viewModel,
                period,
                transactions,
                settings
            ).load()
        }.run {
            // loadSummary runs after withContext returns, so it runs back on the caller's context,
            // and its result sits beside the chart data.
            LoadedData(
                chartData = this,
                periodData = viewModel.loadSummary(settings, transactions)
            )
        }
    }
}
