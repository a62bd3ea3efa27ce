package app.filter

import app.transactions.filter.DateRangeFilter

/** The filter bar's chips for a loaded filter: its date range and its data filter chips. */
data class FilterItemsLoaded(
    val dateRangeFilter: DateRangeFilter,
    val items: List<ScreenEvent>,
) : FilterState()

/** No filter loaded yet: no chips. */
data object FilterItemsEmpty : FilterState()
