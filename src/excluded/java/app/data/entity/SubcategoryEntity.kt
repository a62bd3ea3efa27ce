package app.data.entity

/**
 * A subcategory belongs to the category whose id is categoryId.
 */
data class SubcategoryEntity (
    val id: Int,
    val categoryId: Int,
    val name: String,
    val icon: String,
    val color: String,
    val isArchived: Boolean,
    val orderIndex: Int,
)
