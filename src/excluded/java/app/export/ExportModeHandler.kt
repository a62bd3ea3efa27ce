/*
 * Turns a UI callback value into an update of the export date range. It launches
 * ExportInputCollector in the view model's scope, so the suspending work outlives the caller. The
 * type fixed at construction decides how the argument is read.
 */
package app.export

import androidx.lifecycle.viewModelScope
import app.transactions.filter.DateRangeLabel
import kotlinx.coroutines.launch

class ExportModeHandler(
    private val viewModel: ExportViewModel,
    private val type: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (this.type) {
            0 -> {
                val label = p1 as DateRangeLabel
                viewModel.viewModelScope.launch {
                    ExportInputCollector(
                        periodType = label,
                        viewModel = viewModel,
                        customDateRange = null,
                    ).invoke()
                }
            }
            else -> {
                // Any type other than 0 expects the custom range as the argument and always uses
                // the CUSTOM label.
                val customDateRange = p1 as c7.g_2
                viewModel.viewModelScope.launch {
                    ExportInputCollector(
                        periodType = DateRangeLabel.CUSTOM,
                        viewModel = viewModel,
                        customDateRange = customDateRange,
                    ).invoke()
                }
            }
        }
    }
}
