package app.main.base.ui

import pw.mivorio.myincome.database.relation.TransactionDetails
import pw.mivorio.myincome.data.model.Currency

/**
 * Rows of the transactions list: a day header followed by that day's transactions.
 */
sealed class ListItem {
    /** Day, month name, year and weekday, in that order. */
    data class Header(val parts: List<String>) : ListItem()

    data class TransactionItem(val details: TransactionDetails, val currency: Currency) : ListItem()

    data class TransferItem(val details: TransactionDetails) : ListItem()
}
