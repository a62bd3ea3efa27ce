package app.repository

import app.category.Category
import app.category.CategoryType
import kotlinx.coroutines.flow.Flow

/** The Compose version's category store (app.dao.CategoryDao on its database). */
interface ItemMapper {
    suspend fun deleteById(id: Int)

    suspend fun getById(id: Int): Category?

    /** Categories of [type] (every type when null), unarchived unless [showArchived], plus [includeIds]. */
    suspend fun getFiltered(type: CategoryType?, showArchived: Boolean, includeIds: List<Int>): List<Category>

    /** As [getFiltered], again whenever the categories change. */
    fun observeFiltered(type: CategoryType?, showArchive: Boolean, includeIds: List<Int>): Flow<List<Category>>

    /** The highest order index among categories of [type], null when there are none. */
    suspend fun getMaxOrderIndex(type: CategoryType): Int?

    /** Stores [category] (a new row when its id is 0) and returns its row id. */
    suspend fun insert(category: Category): Long
}
