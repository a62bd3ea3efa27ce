package app.budget2

import app.budget.AccountTypeOption
import app.model.IconStyle
import app.transactions.filter.CategoryFilter
import java.time.LocalDate

/**
 * The budget form's values as BudgetViewModel fills them: amount and repeatCount stay text until
 * saving parses them; endDate counts only for a ONE_TIME [repeatInterval].
 */
data class BudgetFormState(
    val name: String,
    val amount: String,
    val icon: IconStyle,
    val currencySymbol: String,
    val accountIds: List<Int>,
    val repeatCount: String,
    val endDate: LocalDate,
    val repeatInterval: AccountTypeOption,
    val categoryIds: List<CategoryFilter>,
    val startDate: LocalDate,
)
