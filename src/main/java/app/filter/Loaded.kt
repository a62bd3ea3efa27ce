/*
 * Filter state holding the active date range, its options, a navigation flag and filter items.
 */
package app.filter

import app.transactions.filter.DateRangeFilter

data class Loaded(
    val dateRangeFilter: DateRangeFilter,
    val dateRangeFilterOptions: List<DateRangeFilter>,
    val canNavigateDateRange: Boolean,
    val dataFilters: List<ScreenEvent>
): FilterState()
