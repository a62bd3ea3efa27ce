package app.transactions2

import app.dao.TransactionFlow
import app.dao.TransactionRepository
import app.repository.SourceStore
import app.time.endOfDayMillis
import app.time.startOfDayMillis
import app.transaction2.Balance
import app.transactions.filter.TransactionsFilter
import java.time.ZoneId

class TransactionQueryFactory(val driver: SourceStore) {

    fun createQuery(transactionsFilter: TransactionsFilter): TransactionFlow<Balance> {
        var startTimestamp = 0L
        // All-time search spans 0 to Long.MAX_VALUE. Otherwise both end days are covered whole, in
        // the system time zone.
        var endTimestamp = Long.MAX_VALUE

        val dateRange = transactionsFilter.dateRangeFilter
        if (!dateRange.allTime) {
            val range = dateRange.dateRange
            startTimestamp = startOfDayMillis(range.start, ZoneId.systemDefault())
            endTimestamp = endOfDayMillis(range.endInclusive, ZoneId.systemDefault())
        }

        // Copied to lists, so the query and TransactionFlow work on one snapshot.
        val typeFilters = transactionsFilter.typeFilters.toList()
        val accountFilters = transactionsFilter.accountFilters.toList()
        val categoryFilters = transactionsFilter.categoryFilters.toList()

        val repo = driver as TransactionRepository

        // Only category ids go into the SQL. Subcategory choices travel in categoryFilters to
        // TransactionFlow.
        val categoryIds = categoryFilters.map { it.categoryId }

        // Each filter is switched off by its "NOT ?" flag when it is empty; a transfer matches an
        // account on either side (the DAO query holds the SQL).
        val queryFlow = repo.transactionDao.observeTransactions(
            startTimestamp, endTimestamp, transactionsFilter.includeScheduled,
            typeFilters.isNotEmpty(), typeFilters,
            accountFilters.isNotEmpty(), accountFilters,
            categoryIds.isNotEmpty(), categoryIds,
        )

        return TransactionFlow(
            queryFlow,
            categoryFilters,
            repo,
            0
        )
    }
}
