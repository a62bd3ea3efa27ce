package app.dao

import app.category.Category
import app.category.CategoryType
import app.data.entity.CategoryEntity
import app.data.mapper.toCategoryModel
import app.repository.ItemMapper
import app.category.Subcategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pw.mivorio.myincome.data.local.database.AppDatabase

class CategoryDao(private val database: AppDatabase): ItemMapper{

    /**
     * Public so CategoryReorderLambda can call updateOrderIndex on the underlying DAO directly.
     */
    val categoryDao = database.getRecurringDao()

    override suspend fun deleteById(id: Int) {
        categoryDao.deleteById(id)
    }

    override suspend fun getById(id: Int): Category? {
        // A missing row gives null from the safe call instead of being mapped.
        return categoryDao.getById(id)?.toCategoryModel()
    }
    /**
     * Filters categories based on type, archive status, or specific IDs.
     *
     * @param type The category type to filter by (null for all types).
     * @param showArchived Whether to include categories marked as archived.
     * @param includeIds Specific category IDs to fetch regardless of other filters.
     * @return A list of [Category] domain models.
     */
    override suspend fun getFiltered(
        type: CategoryType?,
        showArchived: Boolean,
        includeIds: List<Int>
    ): List<Category> {
        return categoryDao.getFiltered(type, showArchived, includeIds)
            .map { it.toCategoryModel() }
    }

    /**
     * Observes filtered categories and maps them to domain models.
     *
     * @return A [Flow] of filtered and mapped [Category] objects.
     */
    override fun observeFiltered(
        type: CategoryType?,
        showArchive: Boolean,
        includeIds: List<Int>
    ): Flow<List<Category>> {
        // Every emission maps the whole list again, so the filter arguments stay fixed for this
        // flow.
        return categoryDao.observeFiltered(
            type, showArchive, includeIds
        ).map { list ->
            list.map { it.toCategoryModel() }
        }
    }

    override fun getSubcategories(categoryId: Int?, includeId: Int?): Flow<List<Subcategory>> =
        if (categoryId == null) flowOf(emptyList())
        else SubcategoryDao(database).getObservableSubcategoriesList(categoryId, false, listOfNotNull(includeId))

    override suspend fun getMaxOrderIndex(type: CategoryType) : Int?{
        // The nullable result is passed through unchanged, so callers must handle null.
        return categoryDao.getMaxOrderIndex(type)
    }

    override suspend fun insert(category: Category): Long {
        // The domain iconStyle is split into separate icon and color columns. The insert returns a
        // collection of IDs, and first() takes the ID of the single entity passed.
        return categoryDao.insert(
            CategoryEntity(
                id = category.id,
                type = category.type,
                name = category.name,
                icon = category.iconStyle.icon,
                color = category.iconStyle.color,
                isArchived = category.isArchived,
                orderIndex = category.orderIndex,
            )
        ).first()
    }

}
