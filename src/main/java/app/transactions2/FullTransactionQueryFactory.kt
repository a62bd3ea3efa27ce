package app.transactions2

import app.dao.TransactionFlow
import app.dao.TransactionRepository
import app.repository.SourceStore
import app.time.endOfDayMillis
import app.time.startOfDayMillis
import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.DateRangeLabel
import app.transactions.filter.TransactionsFilter
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.flow.first

class FullTransactionQueryFactory(val driver: SourceStore) {

    fun createQuery(transactionsFilter: TransactionsFilter): TransactionFlow<Transaction> {
        // All-time search spans 0 to Long.MAX_VALUE. Otherwise both end days are included in full,
        // in the system time zone.
        var startTimestamp = 0L
        var endTimestamp = Long.MAX_VALUE

        val dateRange = transactionsFilter.dateRangeFilter
        if (!dateRange.allTime) {
            val range = dateRange.dateRange
            startTimestamp = startOfDayMillis(range.start, ZoneId.systemDefault())
            endTimestamp = endOfDayMillis(range.endInclusive, ZoneId.systemDefault())
        }

        val typeFilters = transactionsFilter.typeFilters
        val accountFilters = transactionsFilter.accountFilters
        val categoryFilters = transactionsFilter.categoryFilters

        val repo = driver as TransactionRepository

        // Only category ids reach the SQL. Subcategory choices stay in categoryFilters, which goes
        // to TransactionFlow.
        val categoryIds = categoryFilters.map { it.categoryId }

        // Each filter is switched off by its "NOT ?" flag when it is empty; a transfer matches an
        // account on either side (the DAO query holds the SQL).
        val queryFlow = repo.transactionDao.observeTransactionsWithDetails(
            startTimestamp, endTimestamp, transactionsFilter.includeScheduled,
            typeFilters.isNotEmpty(), typeFilters,
            accountFilters.isNotEmpty(), accountFilters,
            categoryIds.isNotEmpty(), categoryIds,
        )

        return TransactionFlow(
            queryFlow,
            categoryFilters,
            repo,
            1
        )
    }

    /**
     * The income and expense transactions from [startIso] to [endIso] (ISO dates, both days
     * included), read once, for the categories breakdown; transfers are left out.
     */
    suspend fun createQueryCategoryBreakdown(startIso: String, endIso: String): List<RegularTransaction> {
        val range = LocalDate.parse(startIso)..LocalDate.parse(endIso)
        val filter = TransactionsFilter(DateRangeFilter(DateRangeLabel.CUSTOM, range))
        return createQuery(filter).first().filterIsInstance<RegularTransaction>()
    }
}
