/*
 * Binds a fixed list of recurring rules to rows of the recurring-transactions sheet; the list is
 * held as given and never changed here, and a row tap hands the rule's id to the listener.
 */
package pw.mivorio.myincome.transactions.recurring

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.entities.RecurringTransaction
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.utils.format.AmountFormatter
import java.text.DateFormat

/**
 * Rows of the recurring-transactions sheet: note (or type), frequency, next date and amount.
 */
class RecurringTransactionsAdapter(
    private val items: List<RecurringTransaction>,
    private val settings: Settings,
    private val listener: OnRecurringTransactionClickListener
) : RecyclerView.Adapter<RecurringTransactionsAdapter.Holder>() {

    interface OnRecurringTransactionClickListener {
        fun onRecurringTransactionClick(id: Int)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_recurring_transaction, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The note when present, otherwise the type's enum name.
        holder.title.text = item.note ?: item.type.name
        // The period's enum name, a bullet, then the next date in the default locale's medium date
        // format.
        holder.subtitle.text = item.period.name + " \u2022 " +
                DateFormat.getDateInstance(DateFormat.MEDIUM).format(item.date)
        // The amount is formatted with an empty currency code, then trimmed of surrounding
        // whitespace.
        holder.amount.text = AmountFormatter.format("", item.amount, settings).trim()
        // Set on every bind so a recycled row reports the rule it now shows.
        holder.itemView.setOnClickListener { listener.onRecurringTransactionClick(item.id) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.recurringTitleText)
        val subtitle: TextView = view.findViewById(R.id.recurringSubtitleText)
        val amount: TextView = view.findViewById(R.id.recurringAmountText)
    }
}
