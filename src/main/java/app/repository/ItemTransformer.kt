package app.repository

import app.category.Category
import app.category.CategoryType
import app.category.Subcategory
import kotlinx.coroutines.flow.Flow

/**
 * The subcategory repository (implemented by app.dao.SubcategoryDao): lists of a category's
 * subcategories, unarchived unless [isArchived] asks for archived ones too, plus [includeIds].
 */
interface ItemTransformer {
    suspend fun getSubcategoriesList(categoryId: Int?, isArchived: Boolean, includeIds: List<Int>): List<Subcategory>

    fun getObservableSubcategoriesList(categoryId: Int?, isArchived: Boolean, includeIds: List<Int>): Flow<List<Subcategory>>

    /** Returns the new row's id. */
    suspend fun insertSubcategory(subcategory: Subcategory): Long

    suspend fun updateSubcategory(subcategory: Subcategory)

    suspend fun deleteSubcategory(id: Int)

    suspend fun archiveSubcategory(id: Int)

    suspend fun getSubcategoryById(id: Int): Subcategory?

    /** The highest order index among [categoryId]'s subcategories, null when it has none. */
    suspend fun getMaxOrderIndex(categoryId: Int): Int?

    /**
     * The unarchived categories of [type] other than [categoryId]: those category [categoryId] can
     * become a subcategory of (the category form's categoriesToConvertInto).
     */
    suspend fun findItemsByCategoryId(type: CategoryType, categoryId: Int): List<Category>
}
