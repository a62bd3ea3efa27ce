/*
 * Shows the breakdown's categories in a RecyclerView through a ListAdapter. DiffUtil matches rows
 * by category id, and each row formats its amount in the given currency. Tapping a row sends its
 * item to the listener.
 */
package pw.mivorio.myincome.categories

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.model.Currency
import app.base.core.helpers.money.MoneyFormatter

/**
 * The categories of the breakdown: icon, name, share and amount; a tap opens the details sheet.
 */
class CategoryListAdapter(
    private val currency: Currency,
    private val listener: OnItemClickListener
) : ListAdapter<CategoryItem, CategoryListAdapter.ViewHolder>(Diff) {

    interface OnItemClickListener {
        fun onItemClick(categoryItem: CategoryItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.category_icon)
        val name: TextView = view.findViewById(R.id.category_name)
        val percent: TextView = view.findViewById(R.id.category_percent_text)
        val amount: TextView = view.findViewById(R.id.category_amount)
    }

    /**
     * Item ids come from the category id, the same key Diff uses.
     */
    override fun getItemId(position: Int): Long = getItem(position).category.id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.category.name
        holder.icon.setImageResource(iconResource(item.category.icon))
        // The category color has to be a string that Color.parseColor accepts; any other value
        // throws.
        holder.icon.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(item.category.color))
        // setScale(2) without a rounding mode throws ArithmeticException if the value has more
        // than two decimals; 12.5 shows as "12.50%".
        holder.percent.text = "${item.amountPercentage.setScale(2).toPlainString()}%"
        holder.amount.text = MoneyFormatter.format(currency.symbol, item.totalAmount, item.settings)
        // The listener is reset on each bind, so it always carries the item currently bound to
        // that row.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    private object Diff : DiffUtil.ItemCallback<CategoryItem>() {
        override fun areItemsTheSame(oldItem: CategoryItem, newItem: CategoryItem) =
            oldItem.category.id == newItem.category.id
        /**
         * Uses data-class equality over all fields, so a change in settings or subcategories also
         * redraws the row.
         */
        override fun areContentsTheSame(oldItem: CategoryItem, newItem: CategoryItem) = oldItem == newItem
    }
}

/** The drawable named by an icon name, ic_account_1 when there is none. */
fun iconResource(name: String): Int = try {
    // Looks up a static field of R.drawable by name and reads its int value.
    R.drawable::class.java.getField(name).getInt(null)
} catch (e: Exception) {
    // Any lookup failure, such as an unknown name, falls back to this drawable.
    R.drawable.ic_account_1
}
