package app.ui

/** A form's note suggestions (for its type, category and subcategory) are not read yet. */
data object SubcategoriesLoading
