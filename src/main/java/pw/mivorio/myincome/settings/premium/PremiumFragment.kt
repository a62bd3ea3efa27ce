/*
 * Presents the premium purchase screen: a fixed list of seven feature rows and a buy button driven
 * by billing data from PremiumViewModel. When isPremium emits true the screen shows a toast and
 * navigates back, so opening it while already premium closes it right away. On each skuDetails
 * emission the button text and click listener are reset together, switching between a priced
 * purchase action and an unavailable state.
 */
package pw.mivorio.myincome.settings.premium

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pw.mivorio.myincome.BaseFragment
import app.common.core.billing.Sku
import pw.mivorio.myincome.databinding.FragmentPremiumBinding
import pw.mivorio.myincome.settings.premium.BuyPremiumClickListener
import pw.mivorio.myincome.settings.premium.PremiumItemAdapter
import pw.mivorio.myincome.settings.premium.PremiumUnavailableClickListener
import pw.mivorio.myincome.R

class PremiumFragment : BaseFragment(R.layout.fragment_premium) {
    private val viewModel: PremiumViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView; the observers use viewLifecycleOwner so
     * they stop before it is cleared.
     */
    private var binding: FragmentPremiumBinding? = null

    /**
     * One row for PremiumItemAdapter: an icon drawable, a short label and a description.
     */
    data class PremiumItem(@DrawableRes val iconResource: Int, val label: String, val text: String)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPremiumBinding.bind(
            inflater.inflate(
                R.layout.fragment_premium,
                container,
                false
            )
        )

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.toolbar.setupWithNavController(findNavController())

        viewModel.isPremium.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                Toast.makeText(
                    requireContext(),
                    "Premium Activated!",
                    Toast.LENGTH_SHORT
                ).show()

                findNavController().navigateUp()
            }
        }

        // Rebuilt from string resources each time the view is created, and the order here is the
        // display order.
        val premiumItems = listOf(
            PremiumItem(
                R.drawable.ic_premium_backup,
                getString(R.string.premium_item_cloud_label),
                getString(R.string.premium_item_cloud_text)
            ),
            PremiumItem(
                R.drawable.ic_premium_unlimited_accounts,
                getString(R.string.premium_item_accounts_label),
                getString(R.string.premium_item_accounts_text)
            ),
            PremiumItem(
                R.drawable.ic_premium_unlimited_categories,
                getString(R.string.premium_item_categories_label),
                getString(R.string.premium_item_categories_text)
            ),
            PremiumItem(
                R.drawable.ic_premium_multiple_currencies,
                getString(R.string.premium_item_multiple_currencies_label),
                getString(R.string.premium_item_multiple_currencies_text)
            ),
            PremiumItem(
                R.drawable.ic_premium_forecast,
                getString(R.string.premium_item_forecast_label),
                getString(R.string.premium_item_forecast_text)
            ),
            PremiumItem(
                R.drawable.ic_premium_export,
                getString(R.string.premium_item_csv_label),
                getString(R.string.premium_item_csv_text)
            ),
            PremiumItem(
                R.drawable.ic_premium_support,
                getString(R.string.premium_item_support_label),
                getString(R.string.premium_item_support_text)
            )
        )

        binding!!.premiumItemListRecyclerView.apply {
            // Tells RecyclerView that its own size does not depend on the adapter's contents, so
            // item changes do not force a relayout of the list.
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = PremiumItemAdapter(premiumItems)
        }

        // The click listeners receive the observer instance itself
        viewModel.skuDetails.observe(viewLifecycleOwner, object : Observer<List<Sku>> {
            override fun onChanged(skuDetails: List<Sku>) {
                // An empty list means no product details were loaded, so the else branch shows the
                // unavailable label and listener.
                if (skuDetails.isNotEmpty()) {
                    // Only the first Sku's price appears in the label, while the click listener
                    // receives the whole list.
                    val buttonLabel = "Lifetime for ${skuDetails[0].price}"
                    val spannableLabel = SpannableStringBuilder(buttonLabel).apply {
                        // Start index 13 is the length of "Lifetime for ", so only the price is
                        // bold. For "Lifetime for $9.99" the span covers indices 13 up to 18.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            13,
                            buttonLabel.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding!!.buyPremiumButton.text = spannableLabel
                    binding!!.buyPremiumButton.setOnClickListener(
                        BuyPremiumClickListener(
                            this,
                            skuDetails
                        )
                    )
                } else {
                    binding!!.buyPremiumButton.text = "Premium unavailable"
                    binding!!.buyPremiumButton.setOnClickListener(PremiumUnavailableClickListener(this))
                }
            }
        })
    }
}
