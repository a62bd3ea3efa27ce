/*
 * Shows the transactions tab as a flat list of day headers and transaction rows through
 * ListAdapter, so callers submit new lists and DiffUtil works out the changes. Headers use their
 * own layout; plain transactions and transfers share one row layout and holder, which fills title,
 * subtitle, signed amount and colour from TransactionDetails, formatting amounts with the given
 * Settings. A row tap reports only the transaction id to the listener.
 */
package pw.mivorio.myincome.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.base.ui.ListItem
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.utils.format.AmountFormatter

/**
 * Day headers and transaction rows of the transactions tab; a tap on a row passes the
 * transaction id on.
 */
class TransactionsAdapter(
    private val listener: OnTransactionClickListener,
    private val settings: Settings
) : ListAdapter<ListItem, RecyclerView.ViewHolder>(Diff) {

    interface OnTransactionClickListener {
        fun onTransactionClick(id: Int)
    }

    /**
     * Anything that is not a Header, transfers included, gets the transaction row type, so
     * onCreateViewHolder and onBindViewHolder must keep this split for their casts to hold.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ListItem.Header) TYPE_HEADER else TYPE_TRANSACTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(inflater.inflate(R.layout.item_transaction_header, parent, false))
        } else {
            TransactionHolder(inflater.inflate(R.layout.item_transaction, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A header joins its first four parts as "A B C, D" and needs at least four of them; a
        // transaction is titled by its category name or "", a transfer by "From → To" with "" for
        // a missing target account.
        when (val item = getItem(position)) {
            is ListItem.Header -> (holder as HeaderHolder).title.text =
                "${item.parts[0]} ${item.parts[1]} ${item.parts[2]}, ${item.parts[3]}"
            is ListItem.TransactionItem -> (holder as TransactionHolder).bind(
                item.details.category?.name ?: "",
                item.details.account.name,
                item.details,
                item.details.account.currency.code
            )
            is ListItem.TransferItem -> (holder as TransactionHolder).bind(
                item.details.account.name + " \u2192 " + (item.details.toAccount?.name ?: ""),
                item.details.account.name,
                item.details,
                item.details.account.currency.code
            )
        }
    }

    inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.transactionHeaderText)
    }

    inner class TransactionHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.transactionTitleText)
        private val subtitle: TextView = view.findViewById(R.id.transactionSubtitleText)
        private val amount: TextView = view.findViewById(R.id.transactionAmountText)

        fun bind(titleText: String, accountName: String, details: pw.mivorio.myincome.database.relation.TransactionDetails, code: String) {
            val transaction = details.transaction
            title.text = titleText
            // A null subcategory or note is dropped before joining with bullets, so a row with
            // only the note "Lunch" on account "Cash" reads "Lunch • Cash".
            subtitle.text = listOfNotNull(details.subcategory?.name, transaction.note, accountName)
                .joinToString(" \u2022 ")
            // Income gets "+", expense "-", transfer no sign; the colour below follows the same
            // three cases.
            val sign = when (transaction.type) {
                TransactionType.INCOME -> "+"
                TransactionType.EXPENSE -> "-"
                TransactionType.TRANSFER -> ""
            }
            amount.text = sign + AmountFormatter.format(code, transaction.amount, settings)
            val color = when (transaction.type) {
                TransactionType.INCOME -> R.color.green
                TransactionType.EXPENSE -> R.color.red
                TransactionType.TRANSFER -> R.color.accent
            }
            amount.setTextColor(ContextCompat.getColor(itemView.context, color))
            // The click listener is set on every bind, so a recycled row reports the id of the
            // transaction it now shows.
            itemView.setOnClickListener { listener.onTransactionClick(transaction.id) }
        }
    }

    private object Diff : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Items match only within the same kind: headers by their parts, transactions and
         * transfers by transaction id, so a row changing kind is handled as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = when {
            oldItem is ListItem.Header && newItem is ListItem.Header -> oldItem.parts == newItem.parts
            oldItem is ListItem.TransactionItem && newItem is ListItem.TransactionItem ->
                oldItem.details.transaction.id == newItem.details.transaction.id
            oldItem is ListItem.TransferItem && newItem is ListItem.TransferItem ->
                oldItem.details.transaction.id == newItem.details.transaction.id
            else -> false
        }

        /**
         * Contents compare with ListItem's equals, so any difference that equals sees rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_TRANSACTION = 1
    }
}
