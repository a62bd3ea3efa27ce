/*
 * Each function feeds the given collector from one source flow picked by its arguments, using
 * emitAll so the collector stays subscribed until that flow completes. Accounts, categories and
 * subcategories are observed with a false flag, and the selected id, if any, is passed as a
 * one-element list. Subcategories are also narrowed to the chosen category. The last function tags
 * every suggestion with the input that asked for it.
 */
package app.transaction

import app.category.CategoryType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal suspend fun TransactionFormViewModel.accountsLoadContinuation(collector: FlowCollector<Any?>, accountIds: List<Int>) {
    collector.emitAll(exchangeRateProvider.observeAccounts(accountIds, false))
}

internal suspend fun TransactionFormViewModel.categoriesLoadContinuation(collector: FlowCollector<Any?>, selection: Pair<CategoryType?, Int?>) {
    val (categoryType, categoryId) = selection
    collector.emitAll(templateRepository.observeFiltered(categoryType, false, listOfNotNull(categoryId)))
}

internal suspend fun TransactionFormViewModel.subcategoriesLoadContinuation(collector: FlowCollector<Any?>, selection: Pair<Int?, Int?>) {
    val (categoryId, subcategoryId) = selection
    // Without a selected category there are no subcategories to offer.
    val subcategories = if (categoryId != null) {
        recurringRepository.getObservableSubcategoriesList(categoryId, false, listOfNotNull(subcategoryId))
            .map { list -> list.filter { it.categoryId == categoryId } }
    } else {
        flowOf(emptyList())
    }
    collector.emitAll(subcategories)
}

/**
 * Every emission is paired with this same input, so collectors receive input-to-defaults pairs.
 */
internal suspend fun TransactionFormViewModel.effectLoadContinuation(collector: FlowCollector<Any?>, input: TransactionInput) {
    collector.emitAll(
        getTemplatesUseCase.suggestNotes(
            type = input.transactionType,
            categoryId = input.categoryId,
            subcategoryId = input.subcategoryId,
        ).map { defaultsState -> input to defaultsState },
    )
}
