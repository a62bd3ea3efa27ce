/*
 * Adjusts stored account balances when a transaction is applied or reverted. applyTransaction
 * turns the operation into a direction flag. adjustBalance then loads each affected account from
 * the repository, computes its new balance and writes back a copy of the account through
 * insertAccount. A regular transaction touches one account, in a direction set by its type. A
 * transfer touches its source, its destination or both, and skips any side that has no account or
 * no amount.
 */
package app.accounts

import app.repository.AccountSource
import app.transaction2.Balance
import app.transaction2.RegularTransaction.TransactionType
import app.transaction2.RegularTransactionRef
import app.transaction2.TransferTransactionRef
import pw.mivorio.myincome.domain.usecase.account.UpdateAccountBalanceByTransactionCase.AccountNotFoundException

class AccountBalanceUpdater(private val repository: AccountSource) {

    /**
     * REVERT applies exactly the opposite adjustment to APPLY, so inserting and then deleting the
     * same transaction restores every touched balance.
     */
    suspend fun applyTransaction(transaction: Balance, action: BalanceOperation) {
        when (action) {
            BalanceOperation.APPLY ->
                adjustBalance(transaction, increase = true)

            BalanceOperation.REVERT ->
                adjustBalance(transaction, increase = false)
        }
    }

    /**
     * increase is true for APPLY and false for REVERT, and it only flips the sign of each
     * adjustment. Each branch reads the account from the repository immediately before writing its
     * copy.
     */
    private suspend fun adjustBalance(transaction: Balance, increase: Boolean) {
        when (transaction) {

            is RegularTransactionRef -> {
                // A regular transaction must resolve to an account; when the lookup returns null,
                // nothing is written and AccountNotFoundException is thrown.
                val account = transaction.accountId.let { id ->
                    repository.getAccountById(id)
                } ?: throw AccountNotFoundException()

                val amount = transaction.accountAmount
                val balance = account.balance

                // EXPENSE debits and INCOME credits the account, as a transfer does its source and
                // destination; increase flips which way each goes.
                val newBalance = when (transaction.type) {
                    // Example: applying an EXPENSE of 30 to a balance of 100 gives 70, and
                    // reverting it from 70 gives 100 again.
                    TransactionType.EXPENSE ->
                        if (increase) balance - amount else balance + amount

                    TransactionType.INCOME ->
                        if (increase) balance + amount else balance - amount
                }

                repository.insertAccount(account.copy(balance = newBalance))
            }

            is TransferTransactionRef -> {
                // Both sides of a transfer are optional: a null id skips the lookup, and an id
                // with no stored account also yields null.
                val fromAccount = transaction.accountId?.let { id ->
                    repository.getAccountById(id)
                }

                val toAccount = transaction.toAccountId?.let { id ->
                    repository.getAccountById(id)
                }

                // The transfer is rejected only when neither side resolves; with one side present,
                // that side alone is updated.
                if (fromAccount == null && toAccount == null) {
                    throw AccountNotFoundException()
                }

                // ── source account (debit) ──
                fromAccount?.let { account ->
                    transaction.accountAmount?.let { outAmount ->
                        val balance = account.balance
                        // Applying debits the source by accountAmount, so 200 taken from 500
                        // leaves 300, and reverting adds it back. A null accountAmount leaves the
                        // source unchanged.
                        val newBalance =
                            if (increase) balance - outAmount
                            else balance + outAmount

                        repository.insertAccount(account.copy(balance = newBalance))
                    }
                }

                // ── destination account (credit) ──
                toAccount?.let { account ->
                    transaction.toAccountAmount?.let { inAmount ->
                        val balance = account.balance
                        // The destination is credited with toAccountAmount, which can differ from
                        // the source amount; a null value leaves the destination unchanged.
                        val newBalance =
                            if (increase) balance + inAmount
                            else balance - inAmount

                        repository.insertAccount(account.copy(balance = newBalance))
                    }
                }
            }
        }
    }
}
