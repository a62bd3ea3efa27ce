/*
 * Loads settings, accounts and transactions for a statement and hands them to ReportBuilder, whose
 * build runs off the calling context. loadReport must run before anything reads currencyFormat,
 * because it assigns that field. ReportBuilder then reads that field together with zone and
 * dateFormatter, so every call shares this one instance's state.
 */
package app.export2

import app.dao.SettingsSync
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.repository.AccountSource
import app.repository.CurrencyRepository
import app.statement.PdfStatementData
import app.time.epochMillisToLocalDate
import app.transactions.filter.DateRangeFilter
import app.transactions.filter.TransactionsFilter
import app.transactions2.FullTransactionQueryFactory
import app.utils.createClosedRange
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class ReportGenerator(
    private val settingsRepository: CurrencyRepository,
    private val accountSource: AccountSource,
    private val transactionQueryFactory: FullTransactionQueryFactory,
) {
    /**
     * Set only by loadReport; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currencyFormat: CurrencyFormat
    val zone = ZoneId.systemDefault()
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

    suspend fun loadReport(
        accountIds: List<Int>,
        filter: DateRangeFilter
    ): PdfStatementData {
        // settingsRepository must also be a SettingsSync, or this cast throws ClassCastException. Only the
        // first emitted settings value is used.
        val settings = (settingsRepository as SettingsSync).store.first()
        val accounts = accountSource.loadAccounts()
        currencyFormat = settings.general.currencyFormat
        // Loads everything from the range start on, so later transactions can be reverted for balances
        val dateRange = createClosedRange(filter.dateRange.start, DateRangeFilter.DEFAULT.dateRange.endInclusive)
        // The rebuilt filter keeps the label and account selection but uses the widened range.
        val tempFilter = TransactionsFilter(
            dateRangeFilter = DateRangeFilter.create(
                filter.label,
                dateRange
            ), accountFilters = accountIds
        )
        // Only the first emission of the query flow is taken, giving a snapshot rather than live
        // updates.
        val transactions = transactionQueryFactory.createQuery(tempFilter).first()
        // For an all-time filter the range runs from the earliest loaded transaction's local date
        // to today, or is just today when nothing was loaded.
        val finalDateRange = if (filter.allTime) {
            val minDate = if (transactions.isNotEmpty()) {
                transactions.minOf { it.timestamp }.epochMillisToLocalDate(zone)
            } else {
                LocalDate.now()
            }
            val maxDate = LocalDate.now()
            createClosedRange(minDate, maxDate)
        } else filter.dateRange
        val builder = ReportBuilder(
            transactions, finalDateRange, accountIds, accounts, this@ReportGenerator, settings
        )
        // The build step, which only iterates and formats in memory, runs on the Default
        // dispatcher.
        return withContext(Dispatchers.Default) {
            builder.build()
        }
    }

}
