/*
 * Adds up the main-currency amounts of regular entries into a pair of (income, expense); all other
 * entries are skipped.
 */
package app.transactions2

import java.math.BigDecimal
import app.transaction2.Balance
import app.transaction2.RegularTransaction
import app.transaction2.RegularTransactionRef
import app.transaction2.Transaction

fun calculateTotals(list: ArrayList<Transaction>, includeScheduled: Boolean): Pair<BigDecimal, BigDecimal> {
    var income = BigDecimal.ZERO
    var expense = BigDecimal.ZERO
    for (next in list) {
        // Scheduled entries count only when includeScheduled is true.
        if (next is RegularTransaction && (includeScheduled || !next.isScheduled)) {
            // Ordinal 0 adds to income and 1 adds to expense; any other ordinal throws.
            when (next.type.ordinal) {
                0 -> income = income.add(next.mainCurrencyAmount)
                1 -> expense = expense.add(next.mainCurrencyAmount)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    return Pair(income, expense)
}

fun calculateTransactionTotals(transactions: List<Balance>): Pair<BigDecimal, BigDecimal> {
    var income = BigDecimal.ZERO
    var expense = BigDecimal.ZERO
    for (ref in transactions) {
        // Unlike calculateTotals, this always leaves scheduled entries out; for example, a
        // scheduled expense of 50 adds nothing.
        if (ref is RegularTransactionRef && !ref.isScheduled) {
            when (ref.type.ordinal) {
                0 -> income = income.add(ref.mainCurrencyAmount)
                1 -> expense = expense.add(ref.mainCurrencyAmount)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
    return Pair(income, expense)
}
