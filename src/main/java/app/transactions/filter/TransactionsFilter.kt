package app.transactions.filter

import app.transaction2.TransactionType2

/**
 * Which transactions a list, chart or budget shows: those in [dateRangeFilter] whose type is in
 * [typeFilters], whose account (either side of a transfer) is in [accountFilters] and whose
 * category matches one of [categoryFilters]; an empty list lets every value through. Scheduled
 * transactions count only when [includeScheduled]. The defaults let everything through.
 */
data class TransactionsFilter(
    val dateRangeFilter: DateRangeFilter = DateRangeFilter.DEFAULT,
    val typeFilters: List<TransactionType2> = emptyList(),
    val accountFilters: List<Int> = emptyList(),
    val categoryFilters: List<CategoryFilter> = emptyList(),
    val includeScheduled: Boolean = true,
)
