/*
 * Row of budget category data: id, name, icon style, amount text, percent.
 */
package app.budget3

import app.model.IconStyle

data class BudgetCategoryItem(
    val id: Int,
    val name: String,
    val style: IconStyle,
    val amount: String,
    val percent: Float
)
