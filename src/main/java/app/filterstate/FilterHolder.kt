package app.filterstate

import app.repository.CurrencyRepository
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import periods.rangeFor

/**
 * The transactions filter the screens share (one for the app). It is null until the stored
 * settings are read; then it covers the start date range of the settings.
 */
class FilterHolder(scope: CoroutineScope, val settings: CurrencyRepository) {
    val filter = MutableStateFlow<TransactionsFilter?>(null)

    /** [filter] itself, as the filter bar's editors name it. */
    val mutableFilter: MutableStateFlow<TransactionsFilter?> get() = filter

    /** The filter once it is set, again at each change. */
    val periodFlow: Flow<TransactionsFilter> = filter.filterNotNull()

    /** The filter's date range (its label and days), again when it changes. */
    val selectedMode: Flow<DateRangeFilter> = periodFlow.map { it.dateRangeFilter }.distinctUntilChanged()

    init {
        scope.launch { load() }
    }

    /** Sets the first filter (every transaction over the stored label's range); a loaded one stays. */
    suspend fun load() {
        val stored = settings.store.first()
        val label = stored.state.globalDateRangeLabel
        filter.compareAndSet(null, TransactionsFilter(DateRangeFilter(label, rangeFor(label, stored.general.date))))
    }
}
