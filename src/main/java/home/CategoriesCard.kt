/*
 * Holds categories of one CategoryType for a date range as a home card whose id defaults to 5.
 */
package home

import app.category.CategoryType
import app.transactions.filter.DateRangeFilter

data class CategoriesCard(
    override val orderIndex: Int,
    override val id: Int = 5,
    val dateRangeFilter: DateRangeFilter,
    val type: CategoryType,
    val categories: List<Any>,
) : HomeCard()
