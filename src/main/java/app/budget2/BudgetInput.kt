/*
 * Holds the budget form's raw values. amount and repeatInterval stay as text until saving, when
 * they are parsed as BigDecimal and Int.
 */
package app.budget2

import app.budget.AccountTypeOption
import app.model.IconStyle
import app.transactions.filter.CategoryFilter
import java.time.LocalDate

data class BudgetInput(
    val name: String,
    val iconStyle: IconStyle,
    val currencySymbol: String,
    val amount: String,
    val accountFilters: List<Long>,
    val categoryFilters: List<CategoryFilter>,
    val startDate: LocalDate,
    val repeatInterval: String,
    val budgetPeriod: AccountTypeOption,
    val endDate: LocalDate,
)
