/*
 * Fills inputState from the awaited category, or with defaults when there is none.
 */
package app.category2

import app.category.Category
import app.category.CategoryType
import app.defaults.DefaultIcons
import app.model.IconStyle
import kotlinx.coroutines.flow.update

suspend fun CategoryViewModel.loadCategoryInput() {

	val category: Category? = categoryFlow.await()

	if (category == null) {

		// A new category defaults to EXPENSE when categoryType is unset.
		val type: CategoryType =
			categoryType ?: CategoryType.EXPENSE

		// Every type other than EXPENSE gets the income default icon.
		val icon: IconStyle = if (type == CategoryType.EXPENSE) {
			DefaultIcons.expenseIcon
		} else {
			DefaultIcons.incomeIcon
		}

		inputState.update {

			// A new category starts with a blank name and is not archived.
			CategoryInput(
				type,
				"",
				icon,
				false
			)

		}

	} else {

		inputState.update {
			CategoryInput(
				category.type,
				category.name,
				category.iconStyle,
				category.isArchived
			)
		}

	}

}
