package app.repository

import app.transaction2.Balance
import app.transaction2.Transaction
import kotlinx.coroutines.flow.Flow

/**
 * The Compose version's transaction store (app.dao.TransactionRepository on its database); its
 * implementation names it TransactionSource.
 */
interface SourceStore {
    /** The transaction [transactionId] by its ids, null when there is no such row. */
    suspend fun getTransactionById(transactionId: Int): Balance?

    /** Every scheduled (not yet booked) transaction, by ids. */
    suspend fun getScheduledTransactions(): List<Balance>

    /** The number of transactions, again whenever the transactions change. */
    fun observeTransactionCount(): Flow<Int>

    /**
     * The earliest timestamp of a booked transaction from or to one of [accountIds] (of any
     * account when empty); null when there is none.
     */
    suspend fun getEarliestTimestamp(accountIds: List<Int>): Long?

    /** The transaction [recordId] with its accounts, category and subcategory. */
    suspend fun findTransactionById(recordId: Int): Transaction?

    /** Transfers whose main-currency amount is not converted yet (stored as -1). */
    suspend fun getUnconvertedTransfers(): List<Transaction>

    /** Inserts or updates [record]; returns its row id (-1 when an existing row was updated). */
    suspend fun upsertTransaction(record: Balance): Long

    suspend fun upsertTransactions(records: List<Balance>)

    /** Deletes every transaction from or to account [accountId]. */
    suspend fun deleteByAccountId(accountId: Int)
}
