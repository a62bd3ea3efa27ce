package app.dao

import app.data.entity.TransactionEntity
import app.data.relation.TransactionWithDetails2
import app.transactions.filter.NoFilter
import app.transactions.filter.TransactionFilter
import app.util2.toDomainRecord
import app.util2.toDomainTransaction
import kotlinx.coroutines.flow.FlowCollector

class FilterMapFlow(
    private val inner: FlowCollector<Any?>,
    private val filters: List<TransactionFilter>,
    private val tdao: TransactionRepository,
    private val tag: Int
) : FlowCollector<Any?> {
    // Drops items whose category does not match the filters, unless every filter is a NoFilter,
    // then emits the mapped list.
    override suspend fun emit(value: Any?) {
        // Tag 0 expects TransactionEntity items; any other tag expects TransactionWithDetails2,
        // else the cast throws.
        when (tag) {
            0 -> {
                val txs = value as List<TransactionEntity>
                // An empty filter list also passes everything, since all() is true when empty.
                val result = if (filters.all { it is NoFilter }) txs else
                    txs.filter { t ->
                        val catId = t.categoryId ?: return@filter true
                        // Uncategorised transactions are always kept; others need a filter
                        // matching their category and subcategory.
                        TransactionRepository.anyMatches(tdao, filters, catId, t.subcategoryId)
                    }
                inner.emit(result.map { it.toDomainRecord() })
            }
            else -> {
                val txs = value as List<TransactionWithDetails2>
                val result = if (filters.all { it is NoFilter }) txs else
                    txs.filter { t ->
                        val catId = t.transaction.categoryId ?: return@filter true
                        TransactionRepository.anyMatches(tdao, filters, catId, t.transaction.subcategoryId)
                    }
                inner.emit(result.map { it.toDomainTransaction() })
            }
        }
    }
}
