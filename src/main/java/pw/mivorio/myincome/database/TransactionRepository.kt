package pw.mivorio.myincome.database

import androidx.room.withTransaction
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import java.math.BigDecimal

/**
 * Writes transactions together with the account balances they move. A scheduled transaction
 * moves no balance until ScheduledTransactionsWorker applies it.
 */
class TransactionRepository(private val database: AppDatabase) {

    private val transactionDao = database.transactionDao()
    private val accountDao = database.accountDao()

    /**
     * Inserts the transaction and applies it to its accounts; returns the new row id.
     */
    suspend fun insert(transaction: Transaction): Long = database.withTransaction {
        val id = transactionDao.insert(transaction)
        if (!transaction.isScheduled) applyToBalances(transaction, BigDecimal.ONE)
        id
    }

    /**
     * Stores the edited transaction (same id): the stored row's effect on the account balances is
     * reversed and the edited one applied. Nothing happens when no row has that id.
     */
    suspend fun update(transaction: Transaction) = database.withTransaction {
        val old = transactionDao.getTransaction(transaction.id) ?: return@withTransaction
        if (!old.isScheduled) applyToBalances(old, BigDecimal.ONE.negate())
        transactionDao.update(transaction)
        if (!transaction.isScheduled) applyToBalances(transaction, BigDecimal.ONE)
    }

    /**
     * Deletes the transaction. With affectRelatedTransactions its effect on the account balances
     * is reversed as well; otherwise the balances stay as they are.
     */
    suspend fun delete(transactionId: Int, affectRelatedTransactions: Boolean) = database.withTransaction {
        val transaction = transactionDao.getTransaction(transactionId) ?: return@withTransaction
        transactionDao.deleteById(transactionId)
        if (affectRelatedTransactions && !transaction.isScheduled) {
            applyToBalances(transaction, BigDecimal.ONE.negate())
        }
    }

    /**
     * sign 1 applies the transaction, -1 reverses it. Income adds the amount, expense subtracts
     * it, a transfer takes amount from the source and adds convertedAmount() to the destination.
     */
    private suspend fun applyToBalances(transaction: Transaction, sign: BigDecimal) {
        when (transaction.type) {
            TransactionType.INCOME -> addToBalance(transaction.accountId, transaction.amount * sign)
            TransactionType.EXPENSE -> addToBalance(transaction.accountId, -transaction.amount * sign)
            TransactionType.TRANSFER -> {
                val toId = transaction.transferToAccountId ?: return
                addToBalance(transaction.accountId, -transaction.amount * sign)
                addToBalance(toId, transaction.convertedAmount() * sign)
            }
        }
    }

    private suspend fun addToBalance(accountId: Int, delta: BigDecimal) {
        val balance = accountDao.getAccount(accountId).balance
        accountDao.updateBalance(accountId, balance + delta)
    }
}
