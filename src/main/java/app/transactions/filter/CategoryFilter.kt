package app.transactions.filter

/** A category condition of a filter or budget: a whole category, or some of its subcategories. */
sealed interface CategoryFilter {
    val categoryId: Int
}

/** Every transaction of category [categoryId], whatever its subcategory. */
data class AllCategoriesFilter(
    override val categoryId: Int,
) : CategoryFilter

/**
 * Transactions of category [categoryId] whose subcategory is one of [subcategoryIds], and those
 * with no subcategory when [includeNoSubcategory].
 */
data class SpecificCategoryFilter(
    override val categoryId: Int,
    val subcategoryIds: List<Int>,
    val includeNoSubcategory: Boolean,
) : CategoryFilter {
    /** The same filter with [subcategoryIds] in place of its own. */
    fun withSubcategoryIds(subcategoryIds: List<Int>): SpecificCategoryFilter =
        copy(subcategoryIds = subcategoryIds)
}
