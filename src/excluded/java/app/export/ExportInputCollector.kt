/*
 * Rewrites the date range on the view model's export input for the chosen period. CUSTOM wraps the
 * custom range it was given. Any other period is mapped to an interval through
 * ExportStatementMapper, using the stored date settings. A null input stays null in both paths.
 */
package app.export

import app.mapper.ExportStatementMapper
import app.dao.SettingsSync
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class ExportInputCollector(
    private val periodType: DateRangeLabel,
    private val viewModel: ExportViewModel,
    private val customDateRange: c7.g_2?,
) {
    // Updates the date range of the export input for the chosen period.
    suspend operator fun invoke() {
        if (this.periodType == DateRangeLabel.CUSTOM) {
            viewModel.exportJobInput.update { input ->
                if (customDateRange != null && input != null) {
                    input.copy(dateRange = DateRangeFilter.create(periodType, customDateRange))
                } else {
                    null
                }
            }
            return
        }
        viewModel.exportJobInput.update { input ->
            if (input != null) {
                // update retries its lambda when the value changes concurrently, so this
                // suspending read of the store can run more than once.
                val dateSettings = (viewModel.currencyRepository as SettingsSync).store.first().general.dateSettings
                input.copy(dateRange = DateRangeFilter.create(periodType, ExportStatementMapper.toDateInterval(periodType, dateSettings)))
            } else {
                null
            }
        }
    }
}
