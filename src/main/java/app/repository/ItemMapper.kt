package app.repository

import app.category.Category
import app.category.CategoryType
import app.category.Subcategory
import app.transaction2.TransactionType2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The Compose version's category store (app.dao.CategoryDao on its database). */
interface ItemMapper {
    suspend fun deleteById(id: Int)

    suspend fun getById(id: Int): Category?

    /** Categories of [type] (every type when null), unarchived unless [showArchived], plus [includeIds]. */
    suspend fun getFiltered(type: CategoryType?, showArchived: Boolean, includeIds: List<Int>): List<Category>

    /** As [getFiltered], again whenever the categories change. */
    fun observeFiltered(type: CategoryType?, showArchive: Boolean, includeIds: List<Int>): Flow<List<Category>>

    /**
     * The unarchived categories of a [type] transaction and the category [includeId]; a transfer
     * has no category, so none.
     */
    fun getCategories(type: TransactionType2, includeId: Int?): Flow<List<Category>> =
        if (type == TransactionType2.TRANSFER) flowOf(emptyList())
        else observeFiltered(CategoryType.valueOf(type.name), false, listOfNotNull(includeId))

    /** The unarchived subcategories of [categoryId] and the subcategory [includeId]; none without a category. */
    fun getSubcategories(categoryId: Int?, includeId: Int?): Flow<List<Subcategory>>

    /** The highest order index among categories of [type], null when there are none. */
    suspend fun getMaxOrderIndex(type: CategoryType): Int?

    /** Stores [category] (a new row when its id is 0) and returns its row id. */
    suspend fun insert(category: Category): Long
}
