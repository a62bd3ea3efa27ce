/*
 * Comparison against another period: formatted totals, Money2 differences, and relative
 * differences that may be null.
 */
package app.dispatch2

import app.transactions.filter.DateRangeFilter
import app.money.Money2
import java.math.BigDecimal

data class VsPeriodData(
    val period: DateRangeFilter,
    val vsPeriodIncome: String,
    val vsPeriodExpenses: String,
    val vsPeriodIncomeDiff: Money2,
    val vsPeriodExpensesDiff: Money2,
    val vsPeriodIncomeRelativeDiff: BigDecimal?,
    val vsPeriodExpensesRelativeDiff: BigDecimal?,
)
