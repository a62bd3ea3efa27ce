package app.category

/** Whether a category books income or expense; stored by name in `categories.type`. */
enum class CategoryType {
    INCOME,
    EXPENSE,
}
