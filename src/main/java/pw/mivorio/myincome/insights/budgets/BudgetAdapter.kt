package pw.mivorio.myincome.insights.budgets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.R
import app.core.common.util.format.CurrencyFormatter
import java.math.BigDecimal

/**
 * The budget list: name, amount left or over, and the progress of the current period.
 */
class BudgetAdapter(private val listener: OnBudgetClickListener) :
    ListAdapter<BudgetListItem, BudgetAdapter.ViewHolder>(Diff) {

    interface OnBudgetClickListener {
        fun onBudgetClick(budgetListItem: BudgetListItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.budget_item_name)
        val left: TextView = view.findViewById(R.id.budget_item_left)
        val progress: ProgressBar = view.findViewById(R.id.budget_item_progress)
    }

    override fun getItemId(position: Int): Long = getItem(position).budget.id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_budget, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.left.text = leftText(item.amount, item.spent) { CurrencyFormatter.format(item.currency.symbol, it, item.pattern) }
        val progress = BudgetProgress.calculateProgress(item.amount, item.spent)
        holder.progress.progress = progress
        holder.progress.progressTintList = BudgetProgress.progressColor(holder.itemView.context, progress)
        holder.itemView.setOnClickListener { listener.onBudgetClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<BudgetListItem>() {
        override fun areItemsTheSame(oldItem: BudgetListItem, newItem: BudgetListItem) = oldItem.budget.id == newItem.budget.id
        override fun areContentsTheSame(oldItem: BudgetListItem, newItem: BudgetListItem) = oldItem == newItem
    }

    companion object {
        /** "X left" while the amount holds, "X over" past it. */
        fun leftText(amount: BigDecimal, spent: BigDecimal, format: (BigDecimal) -> String): String {
            val left = amount - spent
            return if (left >= BigDecimal.ZERO) "${format(left)} left" else "${format(left.abs())} over"
        }
    }
}

/**
 * The earlier periods of a budget, in its details sheet.
 */
class BudgetHistoryAdapter : ListAdapter<BudgetListItem.PeriodSummary, BudgetHistoryAdapter.ViewHolder>(HistoryDiff) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dates: TextView = view.findViewById(R.id.budget_history_dates)
        val left: TextView = view.findViewById(R.id.budget_history_left)
        val progress: ProgressBar = view.findViewById(R.id.budget_history_progress)
    }

    override fun getItemId(position: Int): Long = getItem(position).startDate.time

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_budget_history, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val format = java.text.SimpleDateFormat("MMM d, yyyy", java.util.Locale.US)
        holder.dates.text = "${format.format(item.startDate)} - ${format.format(item.endDate)}"
        holder.left.text = BudgetAdapter.leftText(item.amount, item.spent) { CurrencyFormatter.format(item.currency.symbol, it, item.pattern) }
        val progress = BudgetProgress.calculateProgress(item.amount, item.spent)
        holder.progress.progress = progress
        holder.progress.progressTintList = BudgetProgress.progressColor(holder.itemView.context, progress)
    }

    private object HistoryDiff : DiffUtil.ItemCallback<BudgetListItem.PeriodSummary>() {
        override fun areItemsTheSame(oldItem: BudgetListItem.PeriodSummary, newItem: BudgetListItem.PeriodSummary) = oldItem.startDate == newItem.startDate
        override fun areContentsTheSame(oldItem: BudgetListItem.PeriodSummary, newItem: BudgetListItem.PeriodSummary) = oldItem == newItem
    }
}
