/*
 * Categories card settings: order position, date range, shown category type and visibility.
 */
package app.settings.model

import app.category.CategoryType
import app.transactions.filter.DateRangeLabel

data class CategoriesCard(
    val orderIndex: Int,
    val dateRangeLabel: DateRangeLabel,
    val categoryType: CategoryType,
    val visible: Boolean,
)
