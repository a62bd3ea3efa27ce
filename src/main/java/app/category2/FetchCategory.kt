package app.category2

import app.category.Category

// Returns null when no category is selected
suspend fun CategoryViewModel.fetchCategory(
): Category? =
	selectedCategoryId?.let {
		// The dao is queried only when an id is selected.
		categoryDao.getById(it)
	}
