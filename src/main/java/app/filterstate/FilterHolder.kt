package app.filterstate

import app.daterange.DateRangeMath
import app.repository.CurrencyRepository
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The transactions filter the screens share. Null until [applicationScope] has seeded it from the
 * settings: the saved global date range label over its current period, no other criteria.
 */
class FilterHolder(applicationScope: CoroutineScope, currencyRepository: CurrencyRepository) {
    val mutableFilter = MutableStateFlow<TransactionsFilter?>(null)

    /** The filter once it is set, again at each change. */
    val periodFlow: Flow<TransactionsFilter> = mutableFilter.filterNotNull()

    init {
        applicationScope.launch {
            val settings = currencyRepository.store.first()
            val label = settings.state.globalDateRangeLabel
            val range = DateRangeMath.create(label, settings.general.date)
            // A filter set meanwhile by a screen is kept.
            mutableFilter.compareAndSet(null, TransactionsFilter(dateRangeFilter = DateRangeFilter(label, range)))
        }
    }
}
