/*
 * Shows the LIST layout: the transactions of ListLayoutData as clickable list items, or an
 * empty-state column with add and filter buttons. HideOnScrollState is attached to the LazyColumn
 * as a nested-scroll connection and flips controlsVisible as the user drags. ToggleStateLambda
 * handles a pending scroll-to-top. The private title and amountText helpers build each row's text,
 * treating regular transactions and transfers differently.
 */
package app.calendar2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.transaction2.RegularTransaction
import app.transaction2.Transaction
import app.transaction2.TransferTransaction
import java.math.BigDecimal
import java.text.NumberFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import pw.mivorio.myincome.R
import util.epochMillisToLocalDate

/**
 * Hides the screen's controls ([visible]) while the list scrolls down by more than [threshold]
 * pixels at a time and shows them again when it scrolls up or is back at its top.
 */
class HideOnScrollState(
    private val threshold: Float,
    private val listState: LazyListState,
    private val visible: MutableState<Boolean>,
) : NestedScrollConnection {
    /**
     * Runs before the list consumes each scroll delta, and a negative y means scrolling down the
     * list. With a threshold of 10, a delta of -15 hides the controls and +15 shows them. A delta
     * between -10 and 10 changes nothing unless the list is at its top.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // The list counts as at its top only when item 0 is the first visible item and it is not
        // scrolled at all.
        val atTop = listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0
        when {
            // Hiding is checked first, so a large downward delta hides the controls even at the
            // top.
            available.y < -threshold -> visible.value = false
            available.y > threshold || atTop -> visible.value = true
        }
        // Consumes nothing, so the list still scrolls by the whole delta.
        return Offset.Zero
    }
}

/**
 * The transactions of a LIST layout, newest first. Scrolling hides the controls; a pending
 * [scrollToTop] scrolls back to the first row. With no rows it offers to add a transaction or open
 * the filters.
 */
@Composable
fun TransactionsList(
    state: Loaded,
    query: String,
    controlsVisible: MutableState<Boolean>,
    scrollToTop: MutableState<Boolean>,
    locale: Locale,
    onAddTransaction: () -> Unit,
    onOpenFilters: () -> Unit,
    onTransactionClick: (Long, LocalDate) -> Unit,
) {
    // Any layout data other than ListLayoutData counts as having no transactions and shows the
    // empty state.
    val transactions = (state.layoutData as? ListLayoutData)?.transactions.orEmpty()
    if (transactions.isEmpty()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(ContentPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // A blank query shows the plain empty message. Otherwise the message is formatted with
            // the query.
            Text(
                if (query.isBlank()) stringResource(R.string.transactions_none)
                else stringResource(R.string.transactions_no_match, query),
                style = MaterialTheme.typography.bodyLarge,
            )
            TextButton(onClick = onAddTransaction) { Text(stringResource(R.string.transactions_add)) }
            TextButton(onClick = onOpenFilters) { Text(stringResource(R.string.transactions_filter)) }
        }
        // Because of this early return, the list state and scroll effects below are not set up
        // while the list is empty.
        return
    }
    val listState = rememberLazyListState()
    val hideOnScroll = rememberHideOnScrollState(listState, controlsVisible)
    // Restarts whenever scrollToTop.value changes, acting on this list's state and flag.
    LaunchedEffect(scrollToTop.value, block = ToggleStateLambda(listState, scrollToTop))
    // The zone is read once per composition, and each row's date is the day of its timestamp in
    // that zone.
    val zone = ZoneId.systemDefault()
    val dateFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale)
    LazyColumn(
        modifier = Modifier.fillMaxSize().nestedScroll(hideOnScroll),
        state = listState,
        contentPadding = PaddingValues(top = 56.dp, bottom = bottomContentPadding()),
    ) {
        // The key joins class name and id, so a regular transaction and a transfer that share id 5
        // get different keys, "RegularTransaction5" and "TransferTransaction5".
        items(transactions, key = { "${it.javaClass.simpleName}${it.id}" }) { transaction ->
            val date = epochMillisToLocalDate(transaction.timestamp, zone)
            // The supporting line joins the date and note with " · " and drops a null note. A
            // click passes the id as a Long together with the row's day.
            ListItem(
                headlineContent = { Text(title(transaction)) },
                supportingContent = { Text(listOfNotNull(date.format(dateFormat), transaction.note).joinToString(" · ")) },
                trailingContent = { Text(amountText(transaction, locale), style = MaterialTheme.typography.titleSmall) },
                modifier = Modifier.fillMaxWidth().clickable { onTransactionClick(transaction.id.toLong(), date) },
            )
        }
    }
}

/** A regular transaction's category (and subcategory); a transfer's accounts. */
@Composable
private fun title(transaction: Transaction): String = when (transaction) {
    is RegularTransaction -> listOfNotNull(transaction.category.name, transaction.subcategory?.name).joinToString(" / ")
    is TransferTransaction -> listOfNotNull(transaction.account?.name, transaction.toAccount?.name)
        .joinToString(" → ").ifEmpty { stringResource(R.string.transactions_transfer) }
}

/** The amount in its account's currency; in the main currency when the account is absent. */
private fun amountText(transaction: Transaction, locale: Locale): String {
    val account = transaction.account
    // The account amount is preferred, and the main-currency amount is used only when it is null.
    val amount: BigDecimal = transaction.accountAmount ?: transaction.mainCurrencyAmount
    val number = NumberFormat.getNumberInstance(locale).format(amount)
    // Only regular expense transactions get a leading minus. For example, an expense of 12.5 reads
    // "-12.5" in an English locale, while income and transfers stay unsigned.
    val signed = if (transaction is RegularTransaction && transaction.type == RegularTransaction.TransactionType.EXPENSE) "-$number" else number
    // Without an account or an account amount, the bare number is returned, so main-currency
    // amounts carry no symbol.
    if (account == null || transaction.accountAmount == null) return signed
    val currency = account.currency
    // The symbol goes before the signed number, with a space only when the currency is spaced. For
    // example, an unspaced "$" with an expense of 12.5 gives "$-12.5".
    return currency.symbol + (if (currency.spaced) " " else "") + signed
}
