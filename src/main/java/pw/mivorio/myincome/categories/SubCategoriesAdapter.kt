/*
 * Shows each subcategory of a category as a row with its name, its share of the category and its
 * formatted amount, all in the one currency given at construction. Rows arrive as whole lists
 * through submitList. The Diff object matches old and new rows by subcategory id and rebinds a row
 * only when the item is no longer equal, so unchanged rows keep their views.
 */
package pw.mivorio.myincome.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.R
import pw.mivorio.myincome.data.model.Currency
import app.base.core.helpers.money.MoneyFormatter

/**
 * The subcategories in the category details sheet: name, share of the category and amount.
 */
class SubCategoriesAdapter(
    private val currency: Currency
) : ListAdapter<CategoryItem.Subcategory, SubCategoriesAdapter.ViewHolder>(Diff) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.subcategory_name)
        val percent: TextView = view.findViewById(R.id.subcategory_percent_text)
        val amount: TextView = view.findViewById(R.id.subcategory_amount)
    }

    /**
     * The id comes straight from the subcategory id; RecyclerView uses it only when stable ids are
     * turned on for the adapter.
     */
    override fun getItemId(position: Int): Long = getItem(position).subcategory.id.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_subcategory_amount, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.subcategory.name
        // The share is written with two decimal places as plain digits, never in exponent form,
        // and then a percent sign; for example 12.5 shows as "12.50%".
        holder.percent.text = "${item.amountPercentage.setScale(2).toPlainString()}%"
        // Symbol placement and number style are left to MoneyFormatter, using this adapter's
        // currency symbol and the item's own settings.
        holder.amount.text = MoneyFormatter.format(currency.symbol, item.totalAmount, item.settings)
    }

    private object Diff : DiffUtil.ItemCallback<CategoryItem.Subcategory>() {
        override fun areItemsTheSame(oldItem: CategoryItem.Subcategory, newItem: CategoryItem.Subcategory) =
            oldItem.subcategory.id == newItem.subcategory.id
        /**
         * Whole-item equality decides whether a row with the same id is redrawn, so a change in
         * name, amount or share rebinds it.
         */
        override fun areContentsTheSame(oldItem: CategoryItem.Subcategory, newItem: CategoryItem.Subcategory) =
            oldItem == newItem
    }
}
