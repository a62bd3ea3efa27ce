/*
 * Premium screen pieces: a listener that starts the purchase flow, one that only shows a toast
 * when no product could be read, and the adapter that lists what premium gives. The purchase path
 * climbs from the clicked view's context to its Activity, gets the BillingRepository from that
 * activity's appContainer and launches the flow for the first Sku.
 */
package pw.mivorio.myincome.settings.premium

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.common.core.billing.Sku
import pw.mivorio.myincome.R
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.billing.BillingRepository

/**
 * Unwraps ContextWrapper layers until an Activity turns up; returns null once a context that is
 * neither is reached, and the purchase click then does nothing.
 */
private tailrec fun Context.activity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.activity()
    else -> null
}

/** Starts the store's purchase flow for the first product. */
class BuyPremiumClickListener(
    private val observer: Observer<List<Sku>>,
    private val skuDetails: List<Sku>
) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = v.context.activity() ?: return
        // Only index 0 of skuDetails is bought, so the list must hold at least one product.
        activity.appContainer.get<BillingRepository>().launchBillingFlow(activity, skuDetails[0])
    }
}

/** No product could be read from the store. */
class PremiumUnavailableClickListener(private val observer: Observer<List<Sku>>) : View.OnClickListener {
    override fun onClick(v: View) {
        Toast.makeText(v.context, "Premium is not available right now", Toast.LENGTH_SHORT).show()
    }
}

/** The list of what premium gives. */
class PremiumItemAdapter(private val items: List<PremiumFragment.PremiumItem>) :
    RecyclerView.Adapter<PremiumItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.premium_item_icon)
        val label: TextView = view.findViewById(R.id.premium_item_label)
        val text: TextView = view.findViewById(R.id.premium_item_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium, parent, false))

    override fun getItemCount() = items.size

    /**
     * Each row shows the icon resource, label and text of the item at that position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconResource)
        holder.label.text = item.label
        holder.text.text = item.text
    }
}
