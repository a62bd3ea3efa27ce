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

class FullTransactionQueryFactory(val driver: SourceStore) {

    fun createQuery(transactionsFilter: TransactionsFilter): TransactionFlow {
        // All-time search spans 0 to Long.MAX_VALUE. Otherwise both end days are included in full,
        // in the system time zone.
        var startTimestamp = 0L
        var endTimestamp = Long.MAX_VALUE

        val dateRange = transactionsFilter.dateRangeFilter
        if (!dateRange.allTime) {
            val range = dateRange.dateRange
            startTimestamp = startOfDayMillis(range.start, ZoneId.systemDefault())
            endTimestamp = endOfDayMillis(range.end, ZoneId.systemDefault())
        }

        val typeFilters = transactionsFilter.typeFilters
        val accountFilters = transactionsFilter.accountFilters
        val categoryFilters = transactionsFilter.categoryFilters

        val repo = driver as TransactionRepository

        // Bound as 1 or 0 into the matching NOT ? placeholders.
        val hasTypeFilter = if (typeFilters.isNotEmpty()) 1 else 0
        val hasAccountFilter = if (accountFilters.isNotEmpty()) 1 else 0
        val hasCategoryFilter = if (categoryFilters.isNotEmpty()) 1 else 0
        // Only category ids reach the SQL. Subcategory choices stay in categoryFilters, which goes
        // to TransactionFlow.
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

        // Must equal the number of ? in the query: 3 for range and scheduled, one flag per filter,
        // and account ids twice. With 2 types, 1 account and 3 categories this is 4+2+1+1+1+1+3 =
        // 13.
        val paramCount = 4 + typeFilters.size + 1 + accountFilters.size + accountFilters.size + 1 + categoryIds.size
        val statement = ba.a_2.d(paramCount, query)

        statement.m(1, startTimestamp)
        statement.m(2, endTimestamp)
        statement.m(3, if (transactionsFilter.includeScheduled) 1L else 0L)

        // Binding must follow the placeholder order of the query text, with indices starting at 1.
        var index = 4
        statement.m(index++, hasTypeFilter.toLong())
        for (type in typeFilters) {
            statement.c(index++, TransactionDaoImpl.transactionTypeToString(type))
        }

        statement.m(index++, hasAccountFilter.toLong())
        for (accountId in accountFilters) {
            statement.m(index++, accountId.toLong())
        }
        // Bound a second time for the toAccountId list, so a transfer matches on either account.
        for (accountId in accountFilters) {
            statement.m(index++, accountId.toLong())
        }

        statement.m(index++, hasCategoryFilter.toLong())
        for (catId in categoryIds) {
            statement.m(index++, catId.toLong())
        }

        // Unlike the plain factory, this one lists accounts, categories and subcategories along
        // with transactions, and passes 4 and 1 where that one passes 3 and 0.
        val queryFlow = y2.e_2(
            true,
            repo.database.driver,
            arrayOf("accounts", "categories", "subcategories", "transactions"),
            TransactionQueryTask(
                database = repo.database,
                statement = statement,
                type = 4
            ),
            null
        )

        return TransactionFlow(
            FlowAdapter(queryFlow),
            categoryFilters,
            repo,
            1
        )
    }
}
