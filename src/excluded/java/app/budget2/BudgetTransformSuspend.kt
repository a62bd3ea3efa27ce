/*
 * Two flow-transform steps for the budget screen. One turns a budget into a stream of
 * expense-category lists, restricted to the ids in the budget's category filters. The other turns
 * a budget and a list of strings into a stream of strings through a remote query. Both forward
 * what they receive to the given collector, so each suspends until the flow it delegates to
 * completes.
 */
package app.budget2

import app.budget.Budget
import app.category.Category
import app.category.CategoryType
import app.dao.CategoryDao
import app.flow.CollectorLambda
import app.transactions.filter.SpecificCategoryFilter
import app.ui.compose.ComposeHelpers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun budgetTransformSuspend(
    collector: FlowCollector<List<Category>>,
    budget: Budget?,
    viewModel: BudgetViewModel
) {
    // A null budget or a null filter list gives an empty id list, and the query still runs with
    // that empty list.
    val categoryIds = budget?.let { loadedBudget ->
        val categoryFilters = loadedBudget.categoryFilters
        categoryFilters?.map { filter -> filter.categoryId }
    } ?: emptyList()
    val categoryFlow = (viewModel.transactionRepository as CategoryDao).observeFiltered(
        categoryType = CategoryType.EXPENSE,
        includeUnused = false,
        categoryIds = categoryIds
    )
    collector.emitAll(categoryFlow)
}

internal suspend fun budgetTransformPairSuspend(
    collector: FlowCollector<String>,
    value: Pair<Budget?, List<String>>,
    viewModel: BudgetViewModel
) {
    val budget = value.component1()
    val ids = value.component2()
    // Only SpecificCategoryFilter entries contribute, and their subcategory ids are flattened into
    // one list. The list is empty when the budget or its filters are null.
    val filters = budget?.categoryFilters?.filterIsInstance<SpecificCategoryFilter>()
    val flattenedIds = filters?.flatMap { filter -> filter.subcategoryIds } ?: emptyList()
    val categoriesFlow = ComposeHelpers.queryRemoteWithDefaults(viewModel.preferences, null, flattenedIds, 1)
    categoriesFlow.collect(CollectorLambda(15, collector, ids))
}
