/*
 * Sits between an upstream flow of row lists and a downstream collector. It filters each list by
 * category and then maps every kept row to its domain form. The tag picks the row type, and each
 * upstream emission produces exactly one downstream list.
 */
package app.dao

import app.data.entity.TransactionEntity
import app.data.relation.TransactionWithDetails2
import app.transactions.filter.CategoryFilter
import app.transactions3.toDomainRecord
import app.transactions3.toDomainTransaction
import kotlinx.coroutines.flow.FlowCollector

class FilterMapFlow(
    private val inner: FlowCollector<Any?>,
    private val filters: List<CategoryFilter>,
    private val tdao: TransactionRepository,
    private val tag: Int
) : FlowCollector<Any?> {
    // Drops items whose category does not match the filters, unless there are none (no category
    // filter lets every row through), then emits the mapped list.
    override suspend fun emit(value: Any?) {
        // Tag 0 expects TransactionEntity rows; every other tag expects TransactionWithDetails2.
        when (tag) {
            0 -> {
                val txs = value as List<TransactionEntity>
                val result = if (filters.isEmpty()) txs else
                    txs.filter { t ->
                        val catId = t.categoryId ?: return@filter true
                        TransactionRepository.anyMatches(filters, catId, t.subcategoryId)
                    }
                // If every row is dropped, an empty list is still emitted.
                inner.emit(result.map { it.toDomainRecord() })
            }
            else -> {
                val txs = value as List<TransactionWithDetails2>
                val result = if (filters.isEmpty()) txs else
                    txs.filter { t ->
                        val catId = t.transaction.categoryId ?: return@filter true
                        TransactionRepository.anyMatches(filters, catId, t.transaction.subcategoryId)
                    }
                inner.emit(result.map { it.toDomainTransaction() })
            }
        }
    }
}
