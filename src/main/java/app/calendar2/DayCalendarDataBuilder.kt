/*
 * Builds one summary per day of the selected range from transactions grouped by date. For each day
 * it sums the main-currency income and expense of regular transactions and counts how often each
 * category appears. It then returns zero totals as null and other totals as formatted text. It
 * also orders category icons by how often each category appears.
 */
package app.calendar2

import app.category.Category
import app.datemath.DateRangeMath
import app.daterange.DateRange
import app.dispatch2.isZero
import app.formatting.formatCurrency
import app.model.IconStyle
import app.settings.model.Settings as SettingsModel
import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import java.math.BigDecimal
import java.time.LocalDate

class DayCalendarDataBuilder(
    private val selectedRange: DateRange,
    private val transactionsByDate: LinkedHashMap<LocalDate, List<Transaction>>,
    private val formatter: SettingsModel
) {
    fun build(): DayCalendarLayoutData {
        val days = DateRangeMath.daysIn(selectedRange)

        val dayData = days.map { day ->
            val transactions = transactionsByDate[day].orEmpty()
            // all() is true on an empty list, so a day with no transactions is marked scheduled,
            // and its totals come out null.
            val isScheduled = transactions.all { it.isScheduled }

            var income = BigDecimal.ZERO
            var expense = BigDecimal.ZERO
            // merge starts each category at 1 and adds 1 per repeat, and LinkedHashMap keeps
            // first-seen order for ties later.
            var incomeCategories = LinkedHashMap<Category, Int>()
            var expenseCategories = LinkedHashMap<Category, Int>()

            // A day with only scheduled transactions counts them all; otherwise scheduled ones are skipped.
            if (isScheduled) {
                transactions.forEach { tx ->
                    if (tx !is RegularTransaction) return@forEach
                    when (tx.type) {
                        RegularTransaction.TransactionType.INCOME -> {
                            income += tx.mainCurrencyAmount
                            incomeCategories.merge(tx.category, 1, Int::plus)
                        }

                        RegularTransaction.TransactionType.EXPENSE -> {
                            expense += tx.mainCurrencyAmount
                            expenseCategories.merge(tx.category, 1, Int::plus)
                        }
                    }
                }
            } else {
                transactions.forEach { tx ->
                    if (tx !is RegularTransaction || tx.isScheduled) return@forEach
                    when (tx.type) {
                        RegularTransaction.TransactionType.INCOME -> {
                            income += tx.mainCurrencyAmount
                            incomeCategories.merge(tx.category, 1, Int::plus)
                        }

                        RegularTransaction.TransactionType.EXPENSE -> {
                            expense += tx.mainCurrencyAmount
                            expenseCategories.merge(tx.category, 1, Int::plus)
                        }
                    }
                }
            }

            // The sums use mainCurrencyAmount, so amounts in mixed currencies are added in one
            // currency.
            DayData(
                date = day,
                isScheduled = isScheduled,
                income = if (income.isZero()) null else formatCurrency(income, formatter),
                expenses = if (expense.isZero()) null else formatCurrency(expense, formatter),
                incomeCategories = collectLabels(incomeCategories),
                expenseCategories = collectLabels(expenseCategories)
            )
        }

        return DayCalendarLayoutData(dayData.toList())
    }

    /**
     * sortedByDescending is stable, so categories with equal counts keep first-seen order; {A:1,
     * B:3, C:1} yields icons [B, A, C].
     */
    private fun collectLabels(map: LinkedHashMap<Category, Int>): ArrayList<IconStyle> =
        map.entries
            .sortedByDescending { it.value }
            .map { it.key.iconStyle }
            .toCollection(arrayListOf())
}
