package app.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import app.data.entity.TransactionEntity
import app.source.TransactionSource
import app.transaction2.Balance
import app.transactions.filter.CategoryFilter
import app.transactions.filter.CategoryIdFilter
import app.transactions.filter.SpecificCategoryFilter
import app.transactions.model.TransactionWithDetails2
import app.transactions3.TransactionDao
import app.transactions3.TransactionInsertTask
import app.transactions3.TransactionQueryTask
import app.transactions3.toDomainRecord
import app.transactions3.toDomainTransaction
import app.transactions3.toStorageModel
import kotlinx.coroutines.flow.Flow

/**
 * Reads run hand-built Room queries against the DAO's database. Writes convert each Balance to its
 * storage model first.
 */
class TransactionRepository(
    private val transactionDao: TransactionDao
) : TransactionSource {

    override suspend fun getTransactionById(transactionId: Int): Transaction? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM transactions WHERE id = ?", 1)
        query.bindLong(1, transactionId.toLong())
        val entity = CoroutinesRoom.execute(
            transactionDao.db,
            false,
            CancellationSignal(),
            TransactionQueryTask(transactionDao, query, 1)
        ) as TransactionEntity?
        return entity?.toDomainRecord()
    }

    override suspend fun getScheduledTransactions(): List<Transaction> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM transactions WHERE isScheduled = 1", 0)
        val entities = CoroutinesRoom.execute(
            transactionDao.db,
            false,
            CancellationSignal(),
            TransactionQueryTask(transactionDao, query, 5)
        ) as List<TransactionEntity>
        return entities.map { it.toDomainRecord() }
    }

    /**
     * The flow reruns the count whenever the transactions table changes.
     */
    override fun observeTransactionCount(): Flow<Int> {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM transactions", 0)
        return CoroutinesRoom.createFlow(
            transactionDao.db,
            false,
            arrayOf("transactions"),
            TransactionQueryTask(transactionDao, query, 6)
        ) as Flow<Int>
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
            val query = RoomSQLiteQuery.acquire(
                "SELECT MIN(timestamp) FROM transactions WHERE isScheduled = ?",
                1
            )
            query.bindLong(1, 0)
            return CoroutinesRoom.execute(
                transactionDao.db,
                false,
                CancellationSignal(),
                TransactionQueryTask(transactionDao, query, 8)
            ) as Long?
        }
        val builder = StringBuilder("SELECT MIN(timestamp) FROM transactions WHERE (accountId IN (")
        val size = accountIds.size
        appendPlaceholders(builder, size)
        builder.append(") OR toAccountId IN (")
        val size1 = accountIds.size
        appendPlaceholders(builder, size1)
        val sql = builder.append(")) AND isScheduled = ").append("?").toString()
        val secondListStart = size + 1
        // The arguments are two copies of the ids plus the flag. For 3 ids, slots 1–3 and 4–6 take
        // the ids and slot 7 takes isScheduled, so 2 × 3 + 1 = 7.
        val query = RoomSQLiteQuery.acquire(sql, size1 + secondListStart)
        // The account ids are bound once for each of the two IN lists.
        var index = 1
        for (accountId in accountIds) {
            query.bindLong(index, accountId.toLong())
            index++
        }
        index = secondListStart
        for (accountId in accountIds) {
            query.bindLong(index, accountId.toLong())
            index++
        }
        // secondListStart + size is the last slot. Binding 0 keeps scheduled rows out.
        query.bindLong(secondListStart + size, 0)
        return CoroutinesRoom.execute(
            transactionDao.db,
            false,
            CancellationSignal(),
            TransactionQueryTask(transactionDao, query, 7)
        ) as Long?
    }

    override suspend fun findTransactionById(
        recordId: Int
    ): Balance? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM transactions WHERE id = ?", 1)
        query.bindLong(1, recordId.toLong())
        // The true flag runs this read inside a transaction, so everything the details result is
        // built from is read together.
        val details = CoroutinesRoom.execute(
            transactionDao.db,
            true,
            CancellationSignal(),
            TransactionQueryTask(transactionDao, query, 9)
        ) as TransactionWithDetails2?
        return details?.toDomainTransaction()
    }

    override suspend fun getUnconvertedTransfers(): List<Balance> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM transactions WHERE type == 'TRANSFER' AND mainCurrencyAmount = '-1'",
            0
        )
        val details = CoroutinesRoom.execute(
            transactionDao.db,
            true,
            CancellationSignal(),
            TransactionQueryTask(transactionDao, query, 11)
        ) as List<TransactionWithDetails2>
        return details.map { it.toDomainTransaction() }
    }

    override suspend fun upsertTransaction(
        record: Balance
    ): Long {
        val entities = arrayOf(record.toStorageModel())
        // This runs in a transaction. The insert yields one row id per entity, in order.
        val ids = CoroutinesRoom.execute(
            transactionDao.db,
            true,
            TransactionInsertTask(transactionDao, entities, 0)
        ) as List<Long>
        // Exactly one entity was inserted, so the list holds one id and first() is the id for
        // record.
        return ids.first()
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

    companion object {

        // True when a filter selects the category and, for subcategory filters, the subcategory.
        private fun anyMatches(
            filters: List<CategoryFilter>,
            sourceIndex: Int,
            detailId: Int?
        ): Boolean {
            // An empty filter list never matches. A null detailId matches a SpecificCategoryFilter
            // only when includeNoSubcategory is set.
            return filters.any { filter ->
                when (filter) {

                    is CategoryIdFilter ->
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
