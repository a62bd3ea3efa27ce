package app.dao

import app.data.relation.TransactionWithDetails2
import app.repository.SourceStore as TransactionSource
import app.transaction2.Balance
import app.transaction2.Transaction
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.CategoryFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions3.Converters
import app.transactions3.toDomainRecord
import app.transactions3.toDomainTransaction
import app.transactions3.toStorageModel
import kotlinx.coroutines.flow.Flow

/**
 * Reads run the transactions DAO's queries (the database declares it as Converters). Writes
 * convert each Balance to its storage model first.
 */
class TransactionRepository(
    val transactionDao: Converters
) : TransactionSource {

    override suspend fun getTransactionById(transactionId: Int): Balance? {
        return transactionDao.getTransactionById(transactionId)?.toDomainRecord()
    }

    override suspend fun getScheduledTransactions(): List<Balance> {
        return transactionDao.getScheduledTransactions().map { it.toDomainRecord() }
    }

    /**
     * The flow reruns the count whenever the transactions table changes.
     */
    override fun observeTransactionCount(): Flow<Int> {
        return transactionDao.observeTransactionCount()
    }

    /**
     * With no account ids the query covers every account. Otherwise a transaction counts when
     * either of its two account columns holds a listed id. Scheduled rows are excluded in both
     * cases, and null comes back when no row matches.
     */
    override suspend fun getEarliestTimestamp(
        accountIds: List<Int>
    ): Long? {
        // This case is separate because an empty IN list matches nothing in SQLite, so the general
        // query would return null instead of covering all accounts.
        if (accountIds.isEmpty()) {
            return transactionDao.getEarliestTimestamp(isScheduled = false)
        }
        // The account ids are bound once for each of the two IN lists. Binding false keeps
        // scheduled rows out.
        return transactionDao.getEarliestTimestampOf(accountIds, isScheduled = false)
    }

    override suspend fun findTransactionById(
        recordId: Int
    ): Transaction? {
        // The DAO runs this read inside a transaction, so everything the details result is built
        // from is read together.
        val details: TransactionWithDetails2? = transactionDao.findTransactionById(recordId)
        return details?.toDomainTransaction()
    }

    override suspend fun getUnconvertedTransfers(): List<Transaction> {
        return transactionDao.getUnconvertedTransfers().map { it.toDomainTransaction() }
    }

    override suspend fun upsertTransaction(
        record: Balance
    ): Long {
        // The upsert yields one row id per entity, in order. Exactly one entity was passed, so the
        // list holds one id and first() is the id for record.
        return transactionDao.upsertTransactions(record.toStorageModel()).first()
    }

    override suspend fun upsertTransactions(
        records: List<Balance>
    ) {
        // An empty list passes no entities.
        transactionDao
            .upsertTransactions(
                *records
                    .map { it.toStorageModel() }
                    .toTypedArray()
            )
    }

    override suspend fun deleteByAccountId(accountId: Int) {
        transactionDao.deleteByAccountId(accountId)
    }

    companion object {

        // True when a filter selects the category and, for subcategory filters, the subcategory.
        // Internal so FilterMapFlow can apply it to the rows a query emits.
        internal fun anyMatches(
            filters: List<CategoryFilter>,
            sourceIndex: Int,
            detailId: Int?
        ): Boolean {
            // An empty filter list never matches. A null detailId matches a SpecificCategoryFilter
            // only when includeNoSubcategory is set.
            return filters.any { filter ->
                when (filter) {

                    is AllCategoriesFilter ->
                        sourceIndex == filter.categoryId

                    is SpecificCategoryFilter ->
                        sourceIndex == filter.categoryId &&
                                (detailId in filter.subcategoryIds ||
                                        (filter.includeNoSubcategory &&
                                                detailId == null))
                }
            }
        }
    }
}
