/*
 * Holds the category-side database handle and its adapters, all built from the one AppDatabase2
 * given to the constructor. Its companion converts between CategoryType and its stored string.
 * CategoryQueryCallable reads __db from an instance of this class and calls stringToType on each
 * row's type column.
 */
package app.transactions3

import app.category.CategoryType
import app.ui.screens3.QueryStatement
import database.AppDatabase2

public class CategoryDao(
    database: AppDatabase2,
) {
  public val __db: AppDatabase2

  public val __categoryEntityEntityInsertionAdapterOfCategoryEntity: DaoInsertAdapter

  public val __categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity: QueryStatement

  public val __categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_1: QueryStatement

  public val __categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_2: QueryStatement

  public val __categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_3: QueryStatement

  public val __categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_4: QueryStatement

  init {
    this.__db = database
    // Only the insertion adapter is also handed this DAO; the five statement adapters receive just
    // the database.
    this.__categoryEntityEntityInsertionAdapterOfCategoryEntity = DaoInsertAdapter(database, this, 2)
    this.__categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity = QueryStatement(database, 24)
    this.__categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_1 = QueryStatement(database, 25)
    this.__categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_2 = QueryStatement(database, 26)
    this.__categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_3 = QueryStatement(database, 27)
    this.__categoryEntityEntityDeletionOrUpdateAdapterOfCategoryEntity_4 = QueryStatement(database, 28)
  }

  public companion object {
    @JvmStatic
    public fun typeToString(type: CategoryType): String = when (type) {
        CategoryType.INCOME -> "INCOME"
        CategoryType.EXPENSE -> "EXPENSE"
    }

    @JvmStatic
    public fun stringToType(dao: CategoryDao, value: String): CategoryType {
        // Inverse of typeToString for its two outputs; any other text, including lowercase
        // "income", throws IllegalArgumentException.
        when (value) {
            "INCOME" -> return CategoryType.INCOME
            "EXPENSE" -> return CategoryType.EXPENSE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }
  }
}
