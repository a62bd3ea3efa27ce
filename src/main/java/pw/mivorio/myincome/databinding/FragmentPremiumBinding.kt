/*
 * Gives access to the premium screen's toolbar, item list and buy button under a LinearLayout
 * root. inflate creates and optionally attaches the tree, then bind does the lookups.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.R

/** View binding for fragment_premium.xml, written by hand. */
class FragmentPremiumBinding(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val premiumItemListRecyclerView: RecyclerView,
    val buyPremiumButton: Button,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPremiumBinding =
            bind(inflater.inflate(R.layout.fragment_premium, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * The cast throws ClassCastException unless the root is a LinearLayout. The constructor is
         * public, so a binding can also be assembled from views found elsewhere.
         */
        fun bind(root: View): FragmentPremiumBinding = FragmentPremiumBinding(
            root as LinearLayout,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.premium_item_list_recycler_view),
            root.findViewById(R.id.buy_premium_button),
        )
    }
}
