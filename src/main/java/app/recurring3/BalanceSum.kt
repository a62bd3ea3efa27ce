package app.recurring3

import app.transaction2.Balance
import app.transaction2.RegularTransaction.TransactionType
import app.transaction2.RegularTransactionRef
import app.transaction2.TransferTransactionRef
import java.math.BigDecimal

// The first commit declares this in StorageUtilsKt.kt, which stays out of the build (library
// copies under obfuscated names); the balance history needs it built.

/**
 * Sums incomes and incoming transfers minus expenses and outgoing transfers of the given accounts
 * ([includeAccountBalance]: in the main currency, else in the accounts' own). Transfers between
 * two of the given accounts are not counted.
 */
fun computeBalance(
    accountIds: List<Int>,
    transactions: List<Balance>,
    includeAccountBalance: Boolean,
): BigDecimal {
    var income = BigDecimal.ZERO
    var expenses = BigDecimal.ZERO
    for (transaction in transactions) {
        when (transaction) {
            is RegularTransactionRef -> {
                val amount =
                    if (includeAccountBalance) transaction.mainCurrencyAmount else transaction.accountAmount
                when (transaction.type) {
                    TransactionType.INCOME -> income = income.add(amount)
                    TransactionType.EXPENSE -> expenses = expenses.add(amount)
                }
            }

            is TransferTransactionRef -> {
                val fromInside = accountIds.contains(transaction.accountId)
                val toInside = accountIds.contains(transaction.toAccountId)
                val outAmount = transaction.accountAmount
                val inAmount = transaction.toAccountAmount
                if (fromInside && !toInside && outAmount != null) {
                    expenses = expenses.add(if (includeAccountBalance) transaction.mainCurrencyAmount else outAmount)
                } else if (toInside && !fromInside && inAmount != null) {
                    income = income.add(if (includeAccountBalance) transaction.mainCurrencyAmount else inAmount)
                }
            }
        }
    }
    return income.subtract(expenses)
}
