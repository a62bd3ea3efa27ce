package app.ui.compose

import app.transactions.filter.DateRangeFilter

/** [filter] moved one period later ([next]) or earlier, as [ComposeHelpers.shiftDateFilter] does. */
fun shiftDateFilter(filter: DateRangeFilter, next: Boolean): DateRangeFilter =
    ComposeHelpers.shiftDateFilter(filter, next)
