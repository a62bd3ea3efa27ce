/*
 * Category filter item with name, icon style and optional subcategory count.
 */
package app.filter

import app.model.IconStyle

data class CategoryFilter(
    val categoryId: Int,
    val name: String,
    val iconStyle: IconStyle,
    val subcategoryCount: Int?
): ScreenEvent()
