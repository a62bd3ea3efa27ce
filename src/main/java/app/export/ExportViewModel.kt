package app.export

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.Account
import app.export2.CsvExporter
import app.export2.ReportGenerator
import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.statement.ExportFormat
import app.statement.ExportJobInput
import app.transactions.filter.DateRangeFilter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The export screen's view model: what to export ([exportJobInput]: accounts, format, period),
 * whether an export runs ([exporting]) and the finished export waiting to be saved ([exportJob]).
 */
class ExportViewModel(
    val currencyRepository: CurrencyRepository,
    accountSource: AccountSource,
    val csvExporter: CsvExporter,
    val pdfExporter: ReportGenerator,
) : ViewModel() {

    /** The accounts to choose from (archived ones left out). */
    val accounts: StateFlow<List<Account>> = accountSource.observeAccounts(emptyList(), false)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** Every account (an empty account list), as CSV, over all time, until the user picks. */
    val exportJobInput = MutableStateFlow<ExportJobInput?>(
        ExportJobInput(emptyList(), ExportFormat.CSV, DateRangeFilter.DEFAULT)
    )

    val exporting = MutableStateFlow(false)

    val exportJob = MutableStateFlow<ExportJob?>(null)

    fun selectFormat(format: ExportFormat) {
        exportJobInput.update { it?.copy(format = format) }
    }

    /** An empty list exports every account. */
    fun selectAccounts(accounts: List<Account>) {
        exportJobInput.update { it?.copy(accountFilters = accounts) }
    }

    /** Builds the CSV text or the PDF statement's data of the current input into [exportJob]. */
    fun export() {
        viewModelScope.launch { ExportProcessor(this@ExportViewModel)() }
    }

    /** Called once the screen has saved (or dropped) the finished export. */
    fun onExportJobHandled() {
        exportJob.value = null
        exporting.value = false
    }
}
