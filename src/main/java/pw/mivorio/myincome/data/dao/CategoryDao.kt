/*
 * Room access to categories and sub_categories, plus the transaction rewrites that go with
 * merging, moving or removing them. Category lists come in two forms. The suspend form filtered by
 * type leaves archived rows out, and the Flow form keeps them. Each query below runs as its own
 * statement, so a merge built from several of them is only atomic if the caller wraps it.
 */
package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType

@Dao
interface CategoryDao {

    /**
     * Every category, of all types and archived ones included.
     */
    @Query("SELECT * FROM categories ORDER BY orderIndex")
    suspend fun getCategories(): List<Category>

    /**
     * Only non-archived categories of the type, for pickers that should not offer archived ones.
     */
    @Query("SELECT * FROM categories WHERE type = :type AND isArchived = 0 ORDER BY orderIndex")
    suspend fun getCategories(type: TransactionType): List<Category>

    /**
     * Unlike the suspend overload, archived categories are included. The Flow re-emits whenever
     * the table changes.
     */
    @Query("SELECT * FROM categories WHERE type = :type ORDER BY orderIndex")
    fun getCategoriesByType(type: TransactionType): Flow<List<Category>>

    @Query("SELECT * FROM categories WHERE categoryId = :categoryId")
    suspend fun getCategory(categoryId: Int): Category

    /**
     * Nullable twin of getCategory: gives null when no row has the id.
     */
    @Query("SELECT * FROM categories WHERE categoryId = :categoryId")
    suspend fun getCategoryById(categoryId: Int): Category?

    @Query("SELECT COUNT(*) FROM categories")
    suspend fun countCategories(): Int

    @Query("SELECT COUNT(*) FROM sub_categories WHERE categoryId = :categoryId")
    suspend fun countSubcategories(categoryId: Int): Int

    /**
     * Sorted by orderIndex alone, so subcategories of different categories interleave.
     */
    @Query("SELECT * FROM sub_categories ORDER BY orderIndex")
    suspend fun getSubcategories(): List<Subcategory>

    @Query("SELECT * FROM sub_categories WHERE categoryId = :categoryId ORDER BY orderIndex")
    suspend fun getSubcategories(categoryId: Int): List<Subcategory>

    /**
     * The result is one list sorted by orderIndex, not grouped by parent.
     */
    @Query("SELECT * FROM sub_categories WHERE categoryId IN (:categoryIds) ORDER BY orderIndex")
    suspend fun getSubcategoriesByCategoryIds(categoryIds: List<Int>): List<Subcategory>

    @Update
    suspend fun updateSubcategory(subcategory: Subcategory)

    /**
     * Rows are matched by their categoryId primary key. Items with no stored row are skipped.
     */
    @Update
    suspend fun updateCategories(categories: List<Category>)

    /**
     * Stores the list's order: each category gets its position in the list as orderIndex.
     */
    @Transaction
    suspend fun updateCategoryOrder(categories: List<Category>) {
        // Example: stored indexes [5, 2, 9] in list order become [0, 1, 2]. Only the list position
        // counts, not the old values.
        updateCategories(categories.mapIndexed { index, category -> category.copy(orderIndex = index) })
    }

    // ---- category editing (categories area) ----

    @Query("SELECT * FROM sub_categories WHERE categoryId = :categoryId ORDER BY orderIndex")
    fun getSubcategoriesFlow(categoryId: Int): Flow<List<Subcategory>>

    /**
     * Returns the row id of the inserted category, which is its generated categoryId.
     */
    @Insert
    suspend fun insertCategory(category: Category): Long

    @Insert
    suspend fun insertSubcategory(subcategory: Subcategory): Long

    @Update
    suspend fun updateCategory(category: Category)

    @Update
    suspend fun updateSubcategories(subcategories: List<Subcategory>)

    /**
     * Only this row is removed. Its subcategories and transactions are handled by
     * deleteSubcategoriesOf and clearCategoryFromTransactions.
     */
    @Delete
    suspend fun deleteCategory(category: Category)

    @Delete
    suspend fun deleteSubcategory(subcategory: Subcategory)

    /**
     * Removes every subcategory whose parent is categoryId.
     */
    @Query("DELETE FROM sub_categories WHERE categoryId = :categoryId")
    suspend fun deleteSubcategoriesOf(categoryId: Int)

    /** Transactions of the subcategory keep their category and lose the subcategory. */
    @Query("UPDATE transactions SET subcategoryId = NULL WHERE subcategoryId = :subcategoryId")
    suspend fun clearSubcategoryFromTransactions(subcategoryId: Int)

    /** Transactions of the category lose their category and subcategory. */
    @Query("UPDATE transactions SET categoryId = NULL, subcategoryId = NULL WHERE categoryId = :categoryId")
    suspend fun clearCategoryFromTransactions(categoryId: Int)

    /** Transactions of the subcategory move to [categoryId], without a subcategory. */
    @Query("UPDATE transactions SET categoryId = :categoryId, subcategoryId = NULL WHERE subcategoryId = :subcategoryId")
    suspend fun moveSubcategoryTransactions(subcategoryId: Int, categoryId: Int)

    /**
     * Paired with moveTransactions, transactions keep subcategory ids whose parent is now
     * toCategoryId.
     */
    @Query("UPDATE sub_categories SET categoryId = :toCategoryId WHERE categoryId = :fromCategoryId")
    suspend fun moveSubcategories(fromCategoryId: Int, toCategoryId: Int)

    /** Transactions of [fromCategoryId] move to [toCategoryId], keeping their subcategory. */
    @Query("UPDATE transactions SET categoryId = :toCategoryId WHERE categoryId = :fromCategoryId")
    suspend fun moveTransactions(fromCategoryId: Int, toCategoryId: Int)

    /** Transactions of [fromCategoryId] move to [toCategoryId] under [subcategoryId]. */
    @Query("UPDATE transactions SET categoryId = :toCategoryId, subcategoryId = :subcategoryId WHERE categoryId = :fromCategoryId")
    suspend fun moveTransactionsToSubcategory(fromCategoryId: Int, toCategoryId: Int, subcategoryId: Int)
}
