package app.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.filterstate.FilterHolder
import app.transactions.filter.AllCategoriesFilter as AllCategoryFilter
import app.transactions.filter.CategoryFilter as CategoryFilterEntry
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.SpecificCategoryFilter
import app.ui.compose.ComposeHelpers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Builds filter chips from the current filter state and edits that state; a null filter means no
 * filter, and every edit leaves it null.
 */
class FilterViewModel(
    internal val state: FilterHolder,
    private val loader: AccountSource,
    private val mapper: ItemMapper,
    currencyRepository: CurrencyRepository,
    private val transformer: ItemTransformer
) : ViewModel() {

    // Rebuilds the shown filter items whenever the filter or the watched setting changes.
    val items =
        combine(
            currencyRepository.store.distinctUntilChangedBy { it.general.mainCurrency },
            state.filter
        ) { _, filter ->
            if (filter != null) {
                // Chips are ordered type filters first, then accounts, then categories. Entries
                // whose account or category no longer resolves are dropped.
                FilterItemsLoaded(
                    dateRangeFilter = filter.dateRangeFilter,
                    items = filter.typeFilters.map { TypeFilter(it) } +
                        collectItems(filter.accountFilters) +
                        collectFilterItems(filter.categoryFilters)
                )
            } else {
                // Also the initial value. The upstream keeps running 5 s after the last subscriber
                // leaves.
                FilterItemsEmpty
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            FilterItemsEmpty
        )

    internal suspend fun collectItems(ids: List<Int>): List<AccountFilter> =
        buildList {
            ids.forEach { id ->
                val account = loader.getAccountById(id)
                // Unknown ids are skipped, so the result can be shorter than the id list.
                if (account != null) {
                    add(
                        AccountFilter(
                            account.id,
                            account.name,
                            account.iconStyle
                        )
                    )
                }
            }
        }

    internal suspend fun collectFilterItems(filters: List<CategoryFilterEntry>): List<CategoryFilter> {
        return buildList {
            filters.forEachIndexed { _, filter ->
                val category = mapper.getById(filter.categoryId)
                val item =
                    if (category != null) {
                        when (filter) {
                            is AllCategoryFilter -> CategoryFilter(
                                category.id,
                                category.name,
                                category.iconStyle,
                                null
                            )

                            is SpecificCategoryFilter -> {
                                val subcategoryIds = filter.subcategoryIds
                                val includesCategory = filter.includeNoSubcategory
                                // The last argument is a count for display. It is null when the
                                // whole category is chosen, or when one subcategory is shown under
                                // its own name.
                                if (subcategoryIds.isEmpty() && includesCategory) {
                                    CategoryFilter(category.id, category.name, category.iconStyle, 0)
                                } else if (subcategoryIds.size == 1 && includesCategory) {
                                    CategoryFilter(category.id, category.name, category.iconStyle, 1)
                                } else if (subcategoryIds.size == 1 && !includesCategory) {
                                    // A lone subcategory is shown under its own name and icon.
                                    val subcategory = transformer.getSubcategoryById(subcategoryIds.first())
                                    // If the subcategory cannot be found, the entry is dropped
                                    // instead of falling back to the category.
                                    if (subcategory != null) {
                                        CategoryFilter(category.id, subcategory.name, subcategory.iconStyle, null)
                                    } else {
                                        null
                                    }
                                } else {
                                    // The count is the number of selected subcategories, e.g.
                                    // three ids give 3.
                                    CategoryFilter(category.id, category.name, category.iconStyle, subcategoryIds.size)
                                }
                            }
                        }
                    } else {
                        // If the category cannot be found, the entry is dropped whatever its
                        // filter type.
                        null
                    }
                if (item != null) {
                    add(item)
                }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            AccountCollector(this@FilterViewModel).collect()
        }
    }

    /**
     * Only the date range changes; the type, account and category filters are kept.
     */
    fun selectAll() {
        state.mutableFilter.update { i ->
            i?.copy(
                dateRangeFilter = ComposeHelpers.shiftDateFilter(
                    i.dateRangeFilter,
                    true
                )
            )
        }
    }

    fun deselectAll() {
        state.mutableFilter.update { i ->
            i?.copy(
                dateRangeFilter = ComposeHelpers.shiftDateFilter(
                    i.dateRangeFilter,
                    false
                )
            )
        }
    }

    fun applyFilter(filter: DateRangeFilter) {
        viewModelScope.launch {
            DateRangeUpdater(this@FilterViewModel, filter).run()
        }
    }

    /**
     * Removing a category chip drops every entry with that category id, whether it covers all or
     * some subcategories.
     */
    fun removeFilter(filterItem: ScreenEvent) {
        when (filterItem) {
            is AccountFilter -> state.mutableFilter.update { i ->
                i?.copy(
                    accountFilters = i.accountFilters - filterItem.accountId
                )
            }

            is CategoryFilter -> state.mutableFilter.update { i ->
                i?.copy(
                    categoryFilters = i.categoryFilters.filterNot { it.categoryId == filterItem.categoryId }
                )
            }

            is TypeFilter -> state.mutableFilter.update { i ->
                i?.copy(
                    typeFilters = i.typeFilters - filterItem.type
                )
            }
        }
    }

}
