/*
 * Defines the Room row for a budget, whose filter lists, period and dates are non-primitive
 * columns that Room can persist only through type converters.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.budget.AccountTypeOption
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Entity(tableName = "budgets")
data class BudgetEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val name: String,
    val icon: String,
    val color: String,
    val amount: BigDecimal,
    val accountFilters: List<Int>,
    val categoryFilters: List<Int>,
    val specificCategoryFilters: List<SpecificCategoryFilter>,
    val startDate: LocalDate,
    val period: AccountTypeOption,
    val repeatInterval: Int,
    val endDate: LocalDate?,
    val orderIndex: Int
) {
    @Serializable
    data class SpecificCategoryFilter(
        val categoryId: Int,
        val subcategoryIds: List<Int>,
        val includeNoSubcategory: Boolean
    )
}
