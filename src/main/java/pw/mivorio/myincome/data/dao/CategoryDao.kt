package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType

@Dao
interface CategoryDao {

    @Query("SELECT * FROM categories ORDER BY orderIndex")
    suspend fun getCategories(): List<Category>

    @Query("SELECT * FROM categories WHERE type = :type AND isArchived = 0 ORDER BY orderIndex")
    suspend fun getCategories(type: TransactionType): List<Category>

    @Query("SELECT * FROM categories WHERE type = :type ORDER BY orderIndex")
    fun getCategoriesByType(type: TransactionType): Flow<List<Category>>

    @Query("SELECT * FROM categories WHERE categoryId = :categoryId")
    suspend fun getCategory(categoryId: Int): Category

    @Query("SELECT * FROM categories WHERE categoryId = :categoryId")
    suspend fun getCategoryById(categoryId: Int): Category?

    @Query("SELECT COUNT(*) FROM categories")
    suspend fun countCategories(): Int

    @Query("SELECT COUNT(*) FROM sub_categories WHERE categoryId = :categoryId")
    suspend fun countSubcategories(categoryId: Int): Int

    @Query("SELECT * FROM sub_categories ORDER BY orderIndex")
    suspend fun getSubcategories(): List<Subcategory>

    @Query("SELECT * FROM sub_categories WHERE categoryId = :categoryId ORDER BY orderIndex")
    suspend fun getSubcategories(categoryId: Int): List<Subcategory>

    @Query("SELECT * FROM sub_categories WHERE categoryId IN (:categoryIds) ORDER BY orderIndex")
    suspend fun getSubcategoriesByCategoryIds(categoryIds: List<Int>): List<Subcategory>

    @Update
    suspend fun updateSubcategory(subcategory: Subcategory)

    @Update
    suspend fun updateCategories(categories: List<Category>)

    /**
     * Stores the list's order: each category gets its position in the list as orderIndex.
     */
    @Transaction
    suspend fun updateCategoryOrder(categories: List<Category>) {
        updateCategories(categories.mapIndexed { index, category -> category.copy(orderIndex = index) })
    }
}
