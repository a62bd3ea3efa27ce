package app.category

import app.model.IconStyle

/** A subcategory of the category whose id is [categoryId]; id 0 makes a new row when inserted. */
data class Subcategory(
    val categoryId: Int,
    val name: String,
    val iconStyle: IconStyle,
    val isArchived: Boolean,
    val orderIndex: Int,
    val id: Int,
)
