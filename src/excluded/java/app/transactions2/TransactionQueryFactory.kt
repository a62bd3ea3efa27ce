package app.transactions2

import app.dao.FlowAdapter
import app.dao.TransactionFlow
import app.dao.TransactionRepository
import app.data.SourceStore
import app.time.endOfDayMillis
import app.time.startOfDayMillis
import app.transactions.filter.TransactionsFilter
import app.transactions3.TransactionDaoImpl
import app.transactions3.TransactionQueryTask
import java.time.ZoneId

class TransactionQueryFactory(val driver: SourceStore) {

    fun createQuery(transactionsFilter: TransactionsFilter): TransactionFlow {
        var startTimestamp = 0L
        // All-time search spans 0 to Long.MAX_VALUE. Otherwise both end days are covered whole, in
        // the system time zone.
        var endTimestamp = Long.MAX_VALUE

        val dateRange = transactionsFilter.dateRangeFilter
        if (!dateRange.allTime) {
            val range = dateRange.dateRange
            startTimestamp = startOfDayMillis(range.start, ZoneId.systemDefault())
            endTimestamp = endOfDayMillis(range.end, ZoneId.systemDefault())
        }

        // Copied to lists, so the placeholder counts and the bound values come from one snapshot.
        val typeFilters = transactionsFilter.typeFilters.toList()
        val accountFilters = transactionsFilter.accountFilters.toList()
        val categoryFilters = transactionsFilter.categoryFilters.toList()

        val repo = driver as TransactionRepository

        val hasTypeFilter = if (typeFilters.isNotEmpty()) 1 else 0
        val hasAccountFilter = if (accountFilters.isNotEmpty()) 1 else 0
        val hasCategoryFilter = if (categoryFilters.isNotEmpty()) 1 else 0
        // Only category ids go into the SQL. Subcategory choices travel in categoryFilters to
        // TransactionFlow.
        val categoryIds = categoryFilters.map { it.categoryId }

        // Each filter is switched off by its "NOT ?" flag when it is empty
        val builder = StringBuilder("SELECT * FROM transactions WHERE timestamp BETWEEN ? AND ? AND (? = 1 OR isScheduled = 0) AND (NOT ? OR type IN (")
        G3.a_2.i(typeFilters.size, builder)
        builder.append(")) AND (NOT ").append("?").append(" OR accountId IN (")
        G3.a_2.i(accountFilters.size, builder)
        builder.append(") OR toAccountId IN (")
        G3.a_2.i(accountFilters.size, builder)
        builder.append(")) AND (NOT ").append("?").append(" OR categoryId IN (")
        G3.a_2.i(categoryIds.size, builder)
        val query = builder.append(")) ORDER BY timestamp DESC").toString()

        // Has to match the ? count: 3 fixed, a flag per filter, account ids twice. For 1 type, 2
        // accounts and no categories this is 4+1+1+2+2+1+0 = 11.
        val paramCount = 4 + typeFilters.size + 1 + accountFilters.size + accountFilters.size + 1 + categoryIds.size
        val statement = ba.a_2.d(paramCount, query)

        statement.m(1, startTimestamp)
        statement.m(2, endTimestamp)
        statement.m(3, if (transactionsFilter.includeScheduled) 1L else 0L)

        // Values are bound in the same order as their placeholders appear, starting at index 1.
        var index = 4
        statement.m(index++, hasTypeFilter.toLong())
        for (type in typeFilters) {
            statement.c(index++, TransactionDaoImpl.transactionTypeToString(type))
        }

        statement.m(index++, hasAccountFilter.toLong())
        for (accountId in accountFilters) {
            statement.m(index++, accountId.toLong())
        }
        // Repeated for the toAccountId list, so transfers into a listed account also match.
        for (accountId in accountFilters) {
            statement.m(index++, accountId.toLong())
        }

        statement.m(index++, hasCategoryFilter.toLong())
        for (catId in categoryIds) {
            statement.m(index++, catId.toLong())
        }

        val queryFlow = y2.e_2(
            false,
            repo.database.driver,
            arrayOf("transactions"),
            TransactionQueryTask(
                database = repo.database,
                statement = statement,
                type = 3
            ),
            null
        )

        return TransactionFlow(
            FlowAdapter(queryFlow),
            categoryFilters,
            repo,
            0
        )
    }
}
