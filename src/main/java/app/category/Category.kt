package app.category

import app.model.IconStyle

/** A category of the Compose version; id 0 makes a new row when inserted. */
data class Category(
    val type: CategoryType,
    val name: String,
    val iconStyle: IconStyle,
    val isArchived: Boolean,
    val orderIndex: Int,
    val id: Int = 0,
)
