/*
 * Serves subcategories through ItemTransformer, backed by the entity DAO that the database returns
 * from getTagDao. Reads map rows to Subcategory with toCurrencyModel, and writes map them back
 * with toRecordModel. Most methods pass their arguments straight through to that DAO.
 * findItemsByCategoryId instead reads categories from getRecurringDao.
 */
package app.dao

import app.category.Category
import app.category.CategoryType
import app.category.Subcategory
import app.data.mapper.toCategoryModel
import app.repository.ItemTransformer
import app.transactions3.SubcategoryDao as SubcategoryEntityDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pw.mivorio.myincome.data.local.database.AppDatabase

class SubcategoryDao(private val database: AppDatabase) : ItemTransformer {

    /**
     * Public so BatchUploadRunner can write positions through it.
     */
    val dao: SubcategoryEntityDao = database.getTagDao()

    override suspend fun getSubcategoriesList(
        categoryId: Int?,
        isArchived: Boolean,
        includeIds: List<Int>,
    ): List<Subcategory> =
        dao.getSubcategoriesList(categoryId, isArchived, includeIds).map { it.toCurrencyModel() }

    override fun getObservableSubcategoriesList(
        categoryId: Int?,
        isArchived: Boolean,
        includeIds: List<Int>,
    ): Flow<List<Subcategory>> =
        dao.getObservableSubcategoriesList(categoryId, isArchived, includeIds)
            .map { entities -> entities.map { it.toCurrencyModel() } }

    override suspend fun insertSubcategory(subcategory: Subcategory): Long =
        dao.insertSubcategory(subcategory.toRecordModel()).first()

    override suspend fun updateSubcategory(subcategory: Subcategory) =
        dao.updateSubcategory(subcategory.toRecordModel())

    override suspend fun deleteSubcategory(id: Int) {
        dao.deleteSubcategory(id)
    }

    override suspend fun archiveSubcategory(id: Int) {
        dao.archiveSubcategory(id)
    }

    override suspend fun getSubcategoryById(id: Int): Subcategory? =
        dao.getSubcategoryById(id)?.toCurrencyModel()

    override suspend fun getMaxOrderIndex(categoryId: Int): Int? {
        return dao.getMaxOrderIndex(categoryId)
    }

    /**
     * Reads categories with the fixed arguments false and an empty list, then drops the one
     * matching categoryId, so categories 1, 2 and 3 with categoryId 2 give 1 and 3.
     */
    override suspend fun findItemsByCategoryId(type: CategoryType, categoryId: Int): List<Category> =
        database.getRecurringDao().getFiltered(type, false, emptyList())
            .filter { it.id != categoryId }
            .map { it.toCategoryModel() }
}
