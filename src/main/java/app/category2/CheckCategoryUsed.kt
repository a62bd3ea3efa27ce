/*
 * Sets usedState to whether itemScheduler.fetchRange succeeded for the selected and given ids.
 */
package app.category2

import kotlinx.coroutines.flow.update

suspend fun CategoryViewModel.checkCategoryUsed(categoryId: Int) {
	// Throws NullPointerException when no category is selected.
	val selected = selectedCategoryId!!
	val result = itemScheduler.fetchRange(selected, categoryId)
	val used = result.isSuccess
	usedState.update {
		used
	}
}
