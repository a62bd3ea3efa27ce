/*
 * Saved state: global date range, category filter, duplicate-free search history, recurring sort
 * order and home cards.
 */
package app.settings.model

import app.category.CategoryType
import app.transactions.filter.DateRangeLabel

data class State(
    val globalDateRangeLabel: DateRangeLabel,
    val categoriesFilter: CategoryType,
    val transactionsSearchHistory: Set<String>,
    val recurringTransactionsSortOrder: QueueMode,
    val home: Home,
)
