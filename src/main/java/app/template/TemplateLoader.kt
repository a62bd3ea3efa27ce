/*
 * Builds the template screen state from three lookups joined with the result and saving states.
 * Accounts follow the stored template, categories follow the form's transaction type and
 * subcategories follow the form's category. distinctUntilChanged repeats a query only when its key
 * changes, and flatMapLatest drops the old query. A separate flow pairs an input with note
 * suggestions.
 */
package app.template

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The input is captured once and reused in every emitted Loaded, so form edits change the lookups
 * but not this field.
 */
internal fun TransactionViewModel.loadTemplateFlow(input: TemplateInput): Flow<TemplateState> {
    // Accounts of the stored template, including the transfer target
    val accounts = templateFlow.flatMapLatest { maybeTemplate ->
        categoryRepo.observeAccounts(
            listOfNotNull(
                maybeTemplate?.accountId,
                maybeTemplate?.transferToAccountId,
            ),
            false,
        ).map { maybeAccounts ->
            toAccountSummaries(maybeAccounts)
        }
    }
    // Categories of the selected type, keeping the template's own category
    val categories = formState.filterNotNull()
        .map { it.transactionType.toCategoryType() }
        .distinctUntilChanged()
        .combine(templateFlow) { type, template -> type to template?.categoryId }
        .flatMapLatest { (type, templateCategoryId) ->
            accountRepo.observeFiltered(
                type,
                false,
                listOfNotNull(templateCategoryId),
            )
        }
    // Subcategories of the selected category, keeping the template's own subcategory
    val subcategories = formState.filterNotNull()
        .map { it.categoryId }
        .distinctUntilChanged()
        .combine(templateFlow) { categoryId, template -> categoryId to template?.subcategoryId }
        .flatMapLatest { (templateCategoryId, templateSubcategoryId) ->
            if (templateCategoryId != null) {
                settingsRepo.getObservableSubcategoriesList(
                    templateCategoryId,
                    false,
                    listOfNotNull(templateSubcategoryId),
                )
            } else {
                // With no category selected, the list is empty rather than absent, so the combine
                // below still gets a value and can emit.
                flowOf(listOf())
            }
        }
    // combine waits until all five flows have emitted once. savingState is unused in the body, but
    // each change to it still emits a fresh Loaded.
    return combine(
        accounts,
        categories,
        subcategories,
        resultState,
        savingState,
    ) { accountList, categoryList, subcategoryList, error, _ ->
        Loaded(
            isNewTemplate = templateId == null,
            accounts = accountList,
            categories = categoryList,
            subcategories = subcategoryList,
            input = input,
            error = error,
        )
    }
}

/**
 * Emits the given input paired with each value suggestNotes produces for its type, category and
 * subcategory.
 */
internal fun TransactionViewModel.loadPreferenceFlow(input: TemplateInput) =
    preferences.suggestNotes(
        input.transactionType,
        input.categoryId,
        input.subcategoryId,
    ).map { preference ->
        input to preference
    }
