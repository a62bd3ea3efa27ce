package app.dao

import app.transactions.filter.CategoryFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The rows of a transactions query ([source]) kept to [filters]' categories and subcategories and
 * mapped to the domain, through [FilterMapFlow]: tag 0 takes TransactionEntity lists and emits
 * Balance lists, tag 1 takes TransactionWithDetails2 lists and emits Transaction lists.
 */
class TransactionFlow<T>(
    private val source: Flow<List<*>>,
    private val filters: List<CategoryFilter>,
    private val repository: TransactionRepository,
    private val tag: Int,
) : Flow<List<T>> {

    override suspend fun collect(collector: FlowCollector<List<T>>) {
        @Suppress("UNCHECKED_CAST")
        source.collect(FilterMapFlow(collector as FlowCollector<Any?>, filters, repository, tag))
    }
}
