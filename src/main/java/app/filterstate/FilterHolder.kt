package app.filterstate

import app.export.ExportStatementMapper
import app.repository.CurrencyRepository
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The transactions filter shared by the Compose screens (one per app, on the application scope).
 * It is null until loaded; then its date range starts from the stored global date range label.
 */
class FilterHolder(scope: CoroutineScope, val settings: CurrencyRepository) {
    val mutableFilter = MutableStateFlow<TransactionsFilter?>(null)
    val filter: StateFlow<TransactionsFilter?> = mutableFilter.asStateFlow()

    init {
        scope.launch { load() }
    }

    /** Sets the first filter (every transaction over the stored label's range); a loaded one stays. */
    suspend fun load() {
        val settings = settings.store.first()
        val label = settings.state.globalDateRangeLabel
        val range = ExportStatementMapper.rangeFor(label = label, dateSettings = settings.general.date)
        mutableFilter.compareAndSet(null, TransactionsFilter(dateRangeFilter = DateRangeFilter(label, range)))
    }
}
