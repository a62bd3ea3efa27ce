/*
 * Screen state once data is ready: form input, subcategories, conversion targets and any input
 * error.
 */
package app.category2

import app.category.Category
import app.category.Subcategory

data class Loaded(
	val isNew: Boolean,
	val subcategories: List<Subcategory>,
	val categoryInput: CategoryInput,
	val categoriesToConvertInto: List<Category>,
	val inputError: InputError?
) : CategoryUiState()
