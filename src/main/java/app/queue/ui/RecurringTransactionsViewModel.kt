/*
 * Turns stored recurring transactions into a StateFlow of screen state. The init block casts the
 * store to SettingsSync and the data source to RecurringTransactionDao to reach a sort-order flow
 * and a DAO row flow. It then combines the two, sorts the rows, converts each one through
 * toListItems and splits the result into active and finished lists. The state starts as Loading
 * and is shared in viewModelScope. The job classes in this package reach the public database,
 * scheduler and store fields to write changes.
 */
package app.queue.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.dao.RecurringTransactionDao
import app.dao.SettingsSync
import app.dao.toResultModel
import app.recurring3.getCurrentLocale
import app.ui.compose.ComposeHelpers
import app.recurring.FullRecurringTransaction
import app.recurring2.NextOccurrenceAdvancer
import app.repository.CurrencyRepository
import app.repository.RecurrenceDataSource
import app.settings.model.QueueMode
import app.transaction2.RegularTransaction.TransactionType
import app.transaction2.TransactionType2
import app.ui.model.Regular
import app.ui.model.Transfer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import util.AppUtils
import util.formatCurrencyWith
import java.time.LocalDate
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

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
         * Maps each FullRecurringTransaction to a list item in input order, and an empty input
         * gives an empty list. Status and date are judged against the device's current date at
         * mapping time.
         */
        fun toListItems(
            value: List<FullRecurringTransaction>,
            currencyFormat: CurrencyFormat
        ): ArrayList<RecurringTransactionListItem> {
            // Presizing the ArrayList to the input size avoids regrowth while mapTo keeps the
            // order.
            return value.mapTo(ArrayList(value.size)) { item: FullRecurringTransaction ->
                val status = when {
                    // A finishedDate overrides any scheduled date; otherwise the scheduled date
                    // picks ACTIVE (future), DUE_TODAY or OVERDUE (past). Example: scheduledDate
                    // one day before today with no finishedDate gives OVERDUE.
                    item.finishedDate != null -> RecurringStatus.FINISHED
                    item.scheduledDate > LocalDate.now() -> RecurringStatus.ACTIVE
                    item.scheduledDate == LocalDate.now() -> RecurringStatus.DUE_TODAY
                    item.scheduledDate < LocalDate.now() -> RecurringStatus.OVERDUE
                    else -> {
                        // Reached only when none of the three date comparisons holds; the
                        // exception is recorded with Crashlytics and then thrown, failing the
                        // whole mapping.
                        val ex =
                            IllegalArgumentException("Invalid recurring transaction status of: $item")
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        throw ex
                    }
                }
                // Finished rows show their finish date and other rows their next scheduled date,
                // both formatted with the current locale and the same false and 3 arguments.
                val date = when (status) {
                    RecurringStatus.FINISHED -> {
                        // FINISHED is chosen only when finishedDate is non-null; the empty-string
                        // fallback just satisfies the nullable type.
                        item.finishedDate?.let { ComposeHelpers.formatDate(it, false, getCurrentLocale(), 3) } ?: ""
                    }

                    else -> ComposeHelpers.formatDate(item.scheduledDate, false, getCurrentLocale(), 3)
                }

                RecurringTransactionListItem(
                    status = status,
                    date = date,
                    transaction = when (item.transactionType) {
                        // Income and expense rows become Regular items with a category; transfers
                        // become Transfer items with a destination account.
                        TransactionType2.INCOME, TransactionType2.EXPENSE -> {
                            // This inner when must be exhaustive over TransactionType2, so
                            // TRANSFER is listed and throws, although the outer branch only lets
                            // INCOME and EXPENSE through.
                            val type = when (item.transactionType) {
                                TransactionType2.INCOME -> TransactionType.INCOME
                                TransactionType2.EXPENSE -> TransactionType.EXPENSE
                                TransactionType2.TRANSFER -> throw IllegalArgumentException(
                                    "Invalid transaction type: $item"
                                )
                            }
                            // The amount is formatted in the source account's currency using the
                            // app-wide format passed in.
                            val amount = AppUtils.formatCurrencyWith(
                                item.amount,
                                item.account.currency,
                                currencyFormat
                            )
                            // A Regular row needs a category; a null one throws
                            // IllegalArgumentException and aborts the whole list.
                            val category = requireNotNull(item.category)

                            // Subcategory name and icon stay null when the row has no subcategory.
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

                        // The destination name and icon are null when transferToAccount is
                        // missing; the amount uses the source account's currency.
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
     * Assigned once in init; holds Loading until the first combined emission, then a Loaded value.
     */
    val uiState: StateFlow<RecurringUiState>

    init {
        // Construction fails with ClassCastException if the injected store or data source are not
        // these concrete types.
        val settings = store as SettingsSync
        val ledgerDao = (database as RecurringTransactionDao).dao
        // Room flow over all recurring transactions (SELECT * FROM recurring_transactions), re-queried
        // when accounts, categories, subcategories or recurring_transactions change, so renamed
        // accounts or categories refresh the list.
        val roomFlow = ledgerDao.observeRecurringTransactions()
            .map { rows -> rows.map { it.toResultModel() } }
        // Combine the sort order with the transactions into the UI state: rows in the chosen order
        // (next date first, or the user's own order), split into active and finished ones.
        uiState = combine(settings.sortOrder, roomFlow) { sortOrder, transactions ->
            val sorted = when (sortOrder) {
                // UP_NEXT sorts by scheduled date ascending and MANUAL by orderIndex; sortedBy is
                // stable, so ties keep the DAO order.
                QueueMode.UP_NEXT -> transactions.sortedBy { it.scheduledDate }
                QueueMode.MANUAL -> transactions.sortedBy { it.orderIndex }
            }
            // The format is read once per emission, so a change to the currency format alone
            // produces no new state until the sort order or the rows change.
            val currencyFormat = store.store.first().general.currencyFormat
            // partition keeps the sorted order inside each list. Example: statuses [OVERDUE,
            // FINISHED, ACTIVE] give finished [FINISHED] and active [OVERDUE, ACTIVE].
            val (finished, active) = toListItems(sorted, currencyFormat)
                .partition { it.status == RecurringStatus.FINISHED }
            // stateIn keeps upstream collection running 5000 ms after the last subscriber leaves,
            // so a quick resubscription does not restart the flows.
            Loaded(sortOrder, active, finished)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000L),
            Loading
        )
    }
}
