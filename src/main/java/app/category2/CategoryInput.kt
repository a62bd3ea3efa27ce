/*
 * Immutable snapshot of a category form's type, name, icon and archived flag.
 */
package app.category2

import app.category.CategoryType
import app.model.IconStyle

data class CategoryInput(
	val type: CategoryType,
	val name: String,
	val iconStyle: IconStyle,
	val isArchived: Boolean
)
