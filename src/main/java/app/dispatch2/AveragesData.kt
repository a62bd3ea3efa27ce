/*
 * Average daily, weekly and monthly income and expenses, held as preformatted strings.
 */
package app.dispatch2

data class AveragesData(
    val avgDayIncome: String,
    val avgDayExpenses: String,
    val avgWeekIncome: String,
    val avgWeekExpenses: String,
    val avgMonthIncome: String,
    val avgMonthExpenses: String,
)
