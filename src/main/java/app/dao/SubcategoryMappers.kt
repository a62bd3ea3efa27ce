package app.dao

import app.category.Subcategory
import app.data.entity.SubcategoryEntity
import app.model.IconStyle

/** The domain subcategory of this row; its icon and color columns become one [IconStyle]. */
internal fun SubcategoryEntity.toCurrencyModel(): Subcategory = Subcategory(
    categoryId = categoryId,
    name = name,
    iconStyle = IconStyle(icon, color),
    isArchived = isArchived,
    orderIndex = orderIndex,
    id = id,
)

/** The row of this subcategory; id 0 makes a new row when inserted. */
internal fun Subcategory.toRecordModel(): SubcategoryEntity = SubcategoryEntity(
    id = id,
    categoryId = categoryId,
    name = name,
    icon = iconStyle.icon,
    color = iconStyle.color,
    isArchived = isArchived,
    orderIndex = orderIndex,
)
