/*
 * Builds the budget list shown to the user by turning each stored budget into a current-period
 * spending summary plus summaries of its earlier periods. Each emission of the budgets flow loads
 * expense transactions once and filters them in memory per budget, by accounts and then by
 * categories or subcategories. Each budget's date range is then stepped forward one period at a
 * time until it reaches the period containing today, and spending is summed per period. The work
 * runs on the IO dispatcher inside viewModelScope, and the result reaches observers as LiveData,
 * next to premium status and a check on the free-budget limit.
 */
package pw.mivorio.myincome.insights.budgets

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.data.dao.BudgetDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetAccountsType
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetCategoriesType
import pw.mivorio.myincome.insights.budgets.budgetcreate.BudgetPeriod
import pw.mivorio.myincome.prefs.PrefsHelper
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map

class BudgetsViewModel(
    val budgetDao: BudgetDao,
    val transactionsDao: TransactionDao,
    val prefsHelper: PrefsHelper,
    purchases: PurchasesProvider
) : ViewModel() {
    /**
     * Premium status comes from the billing repository's flow, turned into LiveData for the UI.
     */
    val hasPremium: LiveData<Boolean> = (purchases as BillingRepository).observePremium().asLiveData()

    /**
     * This block runs again on every emission of the budget query, so adding, editing or deleting
     * a budget rebuilds the whole list.
     */
    val budgets: LiveData<List<BudgetListItem>> = budgetDao.getBudgets().map { budgetEntities ->
        val currentDate = budgetDao.getOldestBudgetDate()
        // A single query starting at the oldest budget's date covers every budget, so the loop
        // below only narrows this list and makes no further database calls.
        val transactions = transactionsDao.getTransactionsSince(TransactionType.EXPENSE, currentDate)

        val builder = mutableListOf<BudgetListItem>()

        for (budget in budgetEntities) {
            // scope
            var filteredTransactions = if (budget.accountsType == BudgetAccountsType.CUSTOM.name) {
                // Only CUSTOM budgets are limited to their chosen accounts; every other accounts
                // type keeps all expenses.
                transactions.filter { t -> budget.accountsValues.contains(t.accountId) }
            } else {
                transactions
            }

            // category | subcategory
            filteredTransactions = when (budget.categoriesType) {
                // CATEGORIES matches on categoryId, while SUBCATEGORIES matches on subcategoryId;
                // any other type skips category filtering.
                BudgetCategoriesType.CATEGORIES.name -> filteredTransactions.filter { t -> budget.categoriesValues.contains(t.categoryId) }
                BudgetCategoriesType.SUBCATEGORIES.name -> filteredTransactions.filter { t -> budget.categoriesValues.contains(t.subcategoryId) }
                else -> filteredTransactions
            }

            // split to date segments, moving forward until the segment that contains today
            var start = budget.startDate
            var end = budget.endDate
            val today = Calendar.getInstance()
            // The list starts with the budget's own range, and each step appends the next one, so
            // the last entry is always the segment the loops stopped on.
            val splits = mutableListOf(Pair(start, end))
            // When the budget starts in the future, no stepping happens and its original range
            // counts as current.
            if (start <= today.time) {
                // The branches depend on the ordinal, so the declaration order of BudgetPeriod
                // constants decides which step size each period gets; ordinals that are not listed
                // keep only the original range.
                when (BudgetPeriod.valueOf(budget.period).ordinal) {
                    // one day per segment
                    1 -> while (today.timeInMillis !in start.time..end.time) {
                        start = start.plus(Calendar.DAY_OF_YEAR, 1)
                        end = end.plus(Calendar.DAY_OF_YEAR, 1)
                        splits.add(Pair(start, end))
                    }
                    // one week per segment
                    2 -> while (today.timeInMillis !in start.time..end.time) {
                        start = start.plus(Calendar.DAY_OF_YEAR, 7)
                        end = end.plus(Calendar.DAY_OF_YEAR, 7)
                        splits.add(Pair(start, end))
                    }
                    // two weeks per segment
                    3 -> while (today.timeInMillis !in start.time..end.time) {
                        start = start.plus(Calendar.DAY_OF_YEAR, 14)
                        end = end.plus(Calendar.DAY_OF_YEAR, 14)
                        splits.add(Pair(start, end))
                    }
                    // one month per segment; segments starting on the 1st cover whole months
                    4 -> while (today.timeInMillis !in start.time..end.time) {
                        // A segment starting on the 1st moves to the next calendar month, for
                        // example Jan 1–Jan 31 becomes Feb 1 to the last day of February.
                        if (Calendar.getInstance().apply { time = start }.get(Calendar.DAY_OF_MONTH) == 1) {
                            start = Calendar.getInstance().apply {
                                time = start
                                add(Calendar.MONTH, 1)
                                set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
                            }.time
                            end = Calendar.getInstance().apply {
                                time = end
                                add(Calendar.MONTH, 1)
                                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
                            }.time
                        } else {
                            // Otherwise each segment is offset from the original start by the
                            // segment count, which avoids day drift: a Jan 31 start gives Feb 28
                            // (or 29) and then Mar 31, not Mar 28. Each end is one millisecond
                            // before the next segment's start.
                            start = budget.startDate.plus(Calendar.MONTH, splits.size)
                            end = Date(budget.startDate.plus(Calendar.MONTH, splits.size + 1).time - 1)
                        }
                        splits.add(Pair(start, end))
                    }
                    // one year per segment
                    5 -> while (today.timeInMillis !in start.time..end.time) {
                        start = start.plus(Calendar.YEAR, 1)
                        end = end.plus(Calendar.YEAR, 1)
                        splits.add(Pair(start, end))
                    }
                }
            }

            // summaries per segment
            val periodSummaries = splits.dropLast(1).map { s ->
                BudgetListItem.PeriodSummary(
                    name = budget.name,
                    amount = budget.amount,
                    spent = sumTransactions(s, filteredTransactions),
                    currency = prefsHelper.getCurrency(),
                    pattern = prefsHelper.settings(),
                    period = BudgetPeriod.valueOf(budget.period),
                    startDate = s.first,
                    endDate = s.second
                )
            }

            // summary for the current segment
            val currentSplit = splits.last()
            // The segment that stopped the stepping is shown as the budget's current figures, with
            // earlier segments attached as history.
            builder += BudgetListItem(
                budget = budget,
                name = budget.name,
                amount = budget.amount,
                spent = sumTransactions(currentSplit, filteredTransactions),
                currency = prefsHelper.getCurrency(),
                pattern = prefsHelper.settings(),
                period = BudgetPeriod.valueOf(budget.period),
                startDate = currentSplit.first,
                endDate = currentSplit.second,
                transactions = periodSummaries
            )
        }

        builder
    }.asLiveData(viewModelScope.coroutineContext + Dispatchers.IO)

    suspend fun canCreateFreeBudget() =
        budgetDao.getBudgetCount() < 3

    /**
     * Both period bounds are inclusive, and the sum starts at zero, so a period with no matching
     * transactions yields 0.
     */
    fun sumTransactions(period: Pair<Date, Date>, transactions: List<Transaction>): BigDecimal {
        return transactions.filter {
            it.date >= period.first && it.date <= period.second
        }.fold(BigDecimal.valueOf(0)) { acc, i ->
            acc.add(i.amount)
        }
    }

    //region Helper functions
    private fun Date.plus(field: Int, amount: Int): Date {
        // The date is copied into a fresh Calendar, so the receiver stays unchanged. Calendar.add
        // carries into larger fields, so adding one MONTH to Jan 31 gives the last day of
        // February.
        return Calendar.getInstance().apply {
            time = this@plus
            add(field, amount)
        }.time
    }
    //endregion
}
