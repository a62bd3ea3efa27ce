/*
 * Holds one category row for display, with its amount, share of the total and id.
 */
package home

import app.category.CategoryType
import app.model.IconStyle
import app.money.Money

data class CategoryListItem(
    val type: CategoryType,
    val name: String,
    val iconStyle: IconStyle,
    val amount: Money,
    val percentOfTotal: Float,
    val categoryId: Int,
)
