/*
 * Shows forecast items as rows of item_forecast: the name, the amount formatted with the adapter's
 * currency symbol and the item's amount settings, and an icon tinted with the item's colour. Rows
 * are matched by name, so two items that share a name count as one changed row.
 */
package pw.mivorio.myincome.insights.forecast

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
import app.core.common.util.format.CurrencyFormatter

/**
 * The rows under the forecast chart.
 */
class ForecastAdapter(private val currency: Currency) :
    ListAdapter<ForecastItem, ForecastAdapter.ViewHolder>(Diff) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.forecast_item_icon)
        val name: TextView = view.findViewById(R.id.forecast_item_name)
        val amount: TextView = view.findViewById(R.id.forecast_item_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_forecast, parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        holder.amount.text = CurrencyFormatter.format(currency.symbol, item.amount, item.settings)
        holder.icon.setImageResource(drawableId(item.icon))
        // Color.parseColor throws on a string it cannot read, so item.color must be a colour
        // string such as "#4CAF50".
        holder.icon.supportBackgroundTintList = ColorStateList.valueOf(Color.parseColor(item.color))
    }

    private object Diff : DiffUtil.ItemCallback<ForecastItem>() {
        /**
         * Name is the only identity, so a renamed item is animated as a removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: ForecastItem, newItem: ForecastItem) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: ForecastItem, newItem: ForecastItem) = oldItem == newItem
    }

    companion object {
        /** The drawable named [name], or ic_account_1 when there is none. */
        fun drawableId(name: String): Int =
            try {
                // Reads the static field of the generated R.drawable class by reflection, and an
                // unknown name throws and falls through to the default.
                R.drawable::class.java.getField(name).getInt(null)
            } catch (e: Exception) {
                R.drawable.ic_account_1
            }
    }
}
