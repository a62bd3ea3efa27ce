package app.queue.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.CurrencyFormat
import app.dao.FlowAdapter
import app.dao.RecurringTransactionDao
import app.dao.SettingsSync
import app.dao.UiStateLambda
import app.dispatch.MappedFlow
import app.purchase.ComposeHelpers
import app.recurring.FullRecurringTransaction
import app.recurring2.NextOccurrenceAdvancer
import app.repository.CurrencyRepository
import app.repository.RecurrenceDataSource
import app.transaction2.TransactionType
import app.transaction2.TransactionType2
import app.transactions3.TransactionQuery
import app.ui.model.Regular
import app.ui.model.Transfer
import util.AppUtils
import budget2.StoreFlowProducer
import java.time.LocalDate
import r7.Z_2
import r7.g0_2
import r7.n_2
import y2.e_2

/**
 * The ViewModel class that prepares data for the recurring transactions list
 */
class RecurringTransactionsViewModel(
    val database: RecurrenceDataSource,
    val scheduler: NextOccurrenceAdvancer,
    val store: CurrencyRepository
) : ViewModel() {

    companion object {
        /**
         * Maps each stored recurring transaction to one list row, deciding its status, display
         * date and transaction summary.
         */
        fun toListItems(
            value: List<FullRecurringTransaction>,
            currencyFormat: CurrencyFormat
        ): ArrayList<RecurringTransactionListItem> {
            // Presized to the input, so an empty input yields an empty list.
            return value.mapTo(ArrayList(value.size)) { item: FullRecurringTransaction ->
                val status = when {
                    // A finished date outranks any scheduled date, even a past one, so finished
                    // rows never show as overdue.
                    item.finishedDate != null -> RecurringStatus.FINISHED
                    // Each branch reads LocalDate.now() separately, so a date change between reads
                    // can reach else, which reports the error and throws.
                    item.scheduledDate > LocalDate.now() -> RecurringStatus.ACTIVE
                    item.scheduledDate == LocalDate.now() -> RecurringStatus.DUE_TODAY
                    item.scheduledDate < LocalDate.now() -> RecurringStatus.OVERDUE
                    else -> {
                        val ex =
                            IllegalArgumentException("Invalid recurring transaction status of: $item")
                        S4.d_2.a().b(ex)
                        throw ex
                    }
                }
                val date = when (status) {
                    RecurringStatus.FINISHED -> {
                        // FINISHED implies finishedDate is set here; the empty string only
                        // satisfies the nullable type.
                        item.finishedDate?.let { ComposeHelpers.formatDate(it, false, xa.d_2.i(), 3) } ?: ""
                    }

                    else -> ComposeHelpers.formatDate(item.scheduledDate, false, xa.d_2.i(), 3)
                }

                RecurringTransactionListItem(
                    status = status,
                    date = date,
                    transaction = when (item.transactionType) {
                        TransactionType2.INCOME, TransactionType2.EXPENSE -> {
                            val type = when (item.transactionType) {
                                TransactionType2.INCOME -> TransactionType.INCOME
                                TransactionType2.EXPENSE -> TransactionType.EXPENSE
                                // Not reachable, because the enclosing branch admits only INCOME
                                // and EXPENSE; the when must still be exhaustive.
                                TransactionType2.TRANSFER -> throw IllegalArgumentException(
                                    "Invalid transaction type: $item"
                                )
                            }
                            val amount = AppUtils.formatCurrencyWith(
                                item.amount,
                                item.account.currency,
                                currencyFormat
                            )
                            // Income and expense rows require a category; a missing one throws
                            // IllegalArgumentException and aborts the whole mapping.
                            val category = requireNotNull(item.category)

                            Regular(
                                type,
                                category.name,
                                category.iconStyle,
                                item.subcategory?.name,
                                item.subcategory?.iconStyle,
                                item.account.name,
                                item.account.iconStyle,
                                amount,
                                null,
                                null,
                                item.note,
                                false,
                                0
                            )
                        }

                        // A missing destination account yields null name and icon rather than an
                        // error.
                        TransactionType2.TRANSFER -> Transfer(
                            item.account.name,
                            item.account.iconStyle,
                            item.transferToAccount?.name,
                            item.transferToAccount?.iconStyle,
                            AppUtils.formatCurrencyWith(
                                item.amount,
                                item.account.currency,
                                currencyFormat
                            ),
                            null,
                            null,
                            item.note,
                            false,
                            item.id
                        )
                    },
                    period = item.repeatPeriod,
                    periodInterval = item.repeatInterval,
                    finishType = item.endType,
                    endDate = item.endDate,
                    endCount = item.endCount,
                    finishedCount = item.finishedCount,
                    recurringTransactionId = item.id
                )
            }
        }
    }

    /**
     * Built in init from the sort-order setting and recurring transactions, with Loading as its
     * initial value.
     */
    val uiState: Z_2

    init {
        // The constructor arguments must also be SettingsSync and RecurringTransactionDao;
        // otherwise construction fails with ClassCastException.
        val settings = store as SettingsSync
        val ledgerDao = (database as RecurringTransactionDao).ledgerDao
        // Room flow over all recurring transactions, re-queried when any of these tables change
        val query = ba.a_2.d(0, "SELECT * FROM recurring_transactions")
        // Changes to any of these tables re-run the query, so renamed accounts or categories
        // refresh the list.
        val tables = arrayOf("accounts", "categories", "subcategories", "recurring_transactions")
        val roomFlow = FlowAdapter(e_2(true, ledgerDao.db, tables, TransactionQuery(ledgerDao, query, 5), null))
        // Combine the sort order with the transactions into the UI state
        uiState = n_2.v(
            StoreFlowProducer(settings.sortOrder, MappedFlow(roomFlow, 7), UiStateLambda(this, null, 7)),
            viewModelScope,
            g0_2.a(2, 5000L),
            Loading
        )
    }
}
