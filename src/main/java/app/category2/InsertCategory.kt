/*
 * Appends a subcategory with a trimmed name after the current category's last one.
 */
package app.category2

import app.category.Subcategory
import app.model.IconStyle

suspend fun CategoryViewModel.insertCategory(rawName: String, rawIconStyle: IconStyle) {

	// Does nothing when no category is loaded.
	val category = categoryFlow.await() ?: return

	val name = rawName.trim()

	// With no subcategories the null max becomes -1, so the first one gets index 0.
	val maxPos = subcategoryDao.getMaxOrderIndex(category.id) ?: -1

	val subcategory = Subcategory(
		categoryId = category.id,
		name = name,
		iconStyle = rawIconStyle,
		isArchived = false,
		orderIndex = maxPos + 1,
		id = 0
	)

	subcategoryDao.insertSubcategory(subcategory)
}
