package app.budget.ui2

import app.budget.Budget
import app.data.entity.BudgetEntity
import app.model.IconStyle
import app.transactions.filter.AllCategoriesFilter
import app.transactions.filter.SpecificCategoryFilter

/**
 * The domain budget of this row: whole-category filters first, then the subcategory ones, each
 * in stored order.
 */
fun BudgetEntity.toBudgetDomain(): Budget = Budget(
    name = name,
    iconStyle = IconStyle(icon, color),
    amount = amount,
    accountFilters = accountFilters,
    categoryFilters = categoryFilters.map { AllCategoriesFilter(it) } +
        specificCategoryFilters.map {
            SpecificCategoryFilter(it.categoryId, it.subcategoryIds, it.includeNoSubcategory)
        },
    startDate = startDate,
    period = period,
    repeatInterval = repeatInterval,
    endDate = endDate,
    orderIndex = orderIndex,
    id = id,
)

/** The row of this budget; its category filters are stored in two columns by kind. */
fun Budget.toBudgetEntity(): BudgetEntity = BudgetEntity(
    id = id,
    name = name,
    icon = iconStyle.icon,
    color = iconStyle.color,
    amount = amount,
    accountFilters = accountFilters,
    categoryFilters = categoryFilters.filterIsInstance<AllCategoriesFilter>().map { it.categoryId },
    specificCategoryFilters = categoryFilters.filterIsInstance<SpecificCategoryFilter>().map {
        BudgetEntity.SpecificCategoryFilter(it.categoryId, it.subcategoryIds, it.includeNoSubcategory)
    },
    startDate = startDate,
    period = period,
    repeatInterval = repeatInterval,
    endDate = endDate,
    orderIndex = orderIndex,
)
