package app.category2

/** The state of the category form; [Loaded] once the category and its subcategories are read. */
sealed class CategoryUiState
