package app.budget

import app.model.IconStyle
import app.transactions.filter.CategoryFilter
import java.math.BigDecimal
import java.time.LocalDate

/**
 * A budget of the Compose version: [amount] to spend per [period] (every [repeatInterval]
 * periods from [startDate]; a ONE_TIME budget ends at [endDate]) on the transactions of
 * [accountFilters] and [categoryFilters] (an empty list means all). Id 0 makes a new row.
 */
data class Budget(
    val name: String,
    val iconStyle: IconStyle,
    val amount: BigDecimal,
    val accountFilters: List<Int>,
    val categoryFilters: List<CategoryFilter>,
    val startDate: LocalDate,
    val period: AccountTypeOption,
    val repeatInterval: Int,
    val endDate: LocalDate?,
    val orderIndex: Int,
    val id: Int,
)
