package app.data.mapper

import app.category.Category
import app.data.entity.CategoryEntity
import app.model.IconStyle

/** The domain category of this row; its icon and color columns become one [IconStyle]. */
fun CategoryEntity.toCategoryModel(): Category = Category(
    type = type,
    name = name,
    iconStyle = IconStyle(icon, color),
    isArchived = isArchived,
    orderIndex = orderIndex,
    id = id,
)
