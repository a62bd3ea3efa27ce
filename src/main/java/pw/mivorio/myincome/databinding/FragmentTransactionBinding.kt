/*
 * Binds the transaction editor: type tabs, the amount display with its currency symbol and
 * secondary amount row, date navigation, the account direction and no-accounts texts, three chip
 * groups each with its own horizontal scroll view, the note text and an embedded keyboard.
 * Properties are set top to bottom while the private constructor runs, all from the root
 * LinearLayout passed to bind. The keyboard is a nested binding built from the view with id
 * keyboard, so its own fields are resolved at the same moment.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pw.mivorio.myincome.R

/** View binding for R.layout.fragment_transaction, written by hand. */
class FragmentTransactionBinding private constructor(val root: android.widget.LinearLayout) {
    val typeTabLayout: com.google.android.material.tabs.TabLayout = root.findViewById(R.id.typeTabLayout)
    val amountScrollView: android.widget.HorizontalScrollView = root.findViewById(R.id.amountScrollView)
    val currencySymbolText: android.widget.TextView = root.findViewById(R.id.currencySymbolText)
    val amountText: android.widget.TextView = root.findViewById(R.id.amountText)
    val secondaryAmountLayout: android.widget.LinearLayout = root.findViewById(R.id.secondaryAmountLayout)
    val secondaryAmountText: android.widget.TextView = root.findViewById(R.id.secondaryAmountText)
    val loadingRatesProgressBar: android.widget.ProgressBar = root.findViewById(R.id.loadingRatesProgressBar)
    val dateNavigationBackButton: android.widget.ImageButton = root.findViewById(R.id.dateNavigationBackButton)
    val dateNavigationTextLayout: android.view.View = root.findViewById(R.id.dateNavigationTextLayout)
    val dateText: android.widget.TextView = root.findViewById(R.id.dateText)
    val dateNavigationNextButton: android.widget.ImageButton = root.findViewById(R.id.dateNavigationNextButton)
    val fromToAccountDirectionText: android.widget.TextView = root.findViewById(R.id.fromToAccountDirectionText)
    val noAccountsText: android.widget.TextView = root.findViewById(R.id.noAccountsText)
    val topScrollView: android.widget.HorizontalScrollView = root.findViewById(R.id.topScrollView)
    /**
     * Each chip group is paired with the HorizontalScrollView declared just before it, and the two
     * are exposed as separate fields.
     */
    val topChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.topChipGroup)
    val bottomScrollView: android.widget.HorizontalScrollView = root.findViewById(R.id.bottomScrollView)
    val bottomChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.bottomChipGroup)
    val bottomExpandableScrollView: android.widget.HorizontalScrollView = root.findViewById(R.id.bottomExpandableScrollView)
    val bottomExpandableChipGroup: com.google.android.material.chip.ChipGroup = root.findViewById(R.id.bottomExpandableChipGroup)
    val noteText: android.widget.TextView = root.findViewById(R.id.noteText)
    /**
     * LayoutKeyboardBinding.bind receives the view with id keyboard, not the root. Its lookups
     * therefore start from that view, and they run last, after all the other properties are set.
     */
    val keyboard: LayoutKeyboardBinding = LayoutKeyboardBinding.bind(root.findViewById(R.id.keyboard))

    companion object {
        // The cast requires the inflated root to be a LinearLayout.
        fun bind(view: View): FragmentTransactionBinding = FragmentTransactionBinding(view as android.widget.LinearLayout)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTransactionBinding =
            bind(inflater.inflate(R.layout.fragment_transaction, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
