/*
 * Four helpers feed view-model collectors from repository flows: accounts, categories,
 * subcategories and the derived transaction type. Each one suspends while it forwards the upstream
 * flow into the given collector, through collect or emitAll.
 */
package app.recurring3

import app.category.CategoryType
import app.recurring.RecurringTransaction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * listOfNotNull drops a missing account or transfer id, so a null transaction passes an empty id
 * list alongside includeInactive = false.
 */
private suspend fun RecurringTransactionViewModel.loadAccounts(
    it: FlowCollector<List<AccountItem>>,
    recurringTransaction: RecurringTransaction?
) = accountRepository
    .observeAccounts(
        listOfNotNull(
            recurringTransaction?.accountId,
            recurringTransaction?.transferToAccountId
        ),
        includeInactive = false
    )
    .collect(it)

/**
 * listOf keeps a null second value, so the filter list always has exactly one element, possibly
 * null.
 */
private suspend fun RecurringTransactionViewModel.loadCategories(
    collector: FlowCollector<List<CategoryItem>>,
    input: Pair<CategoryType?, Int?>
) = collector
    .emitAll(categoryRepository.observeFiltered(input.first, false, listOf(input.second)))

/**
 * With no category id (first is null), one empty list is emitted and no subcategory query is made.
 */
private suspend fun RecurringTransactionViewModel.loadSubcategories(
    collector: FlowCollector<List<SubcategoryItem>>,
    input: Pair<Int?, Int?>
) = collector
    .emitAll(
        input
            .first
            ?.let { settingsRepository.observeSubcategories(it, showInactive = false, orFilterIds = listOf(input.second)) }
            ?: flowOf(emptyList())
    )

/**
 * The type comes from the input's explicit type, category and subcategory.
 */
private suspend fun RecurringTransactionViewModel.loadTransactionType(
    it: FlowCollector<TransactionKind?>,
    input: RecurringInput,
) = currencyFormatter
    .observeTransactionType(
        explicitType = input.transactionType,
        categoryId = input.categoryId,
        subcategoryId = input.subcategoryId,
    )
    .collect(it)
