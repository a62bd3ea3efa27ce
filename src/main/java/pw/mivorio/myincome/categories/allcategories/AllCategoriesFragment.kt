/*
 * Shows expense and income categories as two swipeable tabs, with a toolbar tied to navigation and
 * a button for adding a category. onCreateView builds the binding and sets up the toolbar.
 * onViewCreated then fills the pager, titles the tabs and wires the button. The button asks the
 * view model whether a free category is still allowed, then either opens the new-category screen
 * or shows the premium dialog. The binding exists only between onCreateView and onDestroyView.
 */
package pw.mivorio.myincome.categories.allcategories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import pw.mivorio.myincome.BaseFragment
import app.common.core.dialogs.PremiumFeatureDialog
import app.common.core.premium.features.PremiumFeatures
import pw.mivorio.myincome.databinding.AllCategoriesBinding
import pw.mivorio.myincome.R

class AllCategoriesFragment : BaseFragment(R.layout.fragment_all_categories) {

    private val viewModel: AllCategoriesViewModel by viewModels()
    private var binding: AllCategoriesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_all_categories, container, false)

        // Binds the layout's views by hand; a missing view fails with its resource name.
        var missingId = R.id.all_categories_tab_layout
        val tabLayout = view.findViewById<TabLayout>(R.id.all_categories_tab_layout)
        if (tabLayout != null) {
            missingId = R.id.all_categories_view_pager
            val viewPager = view.findViewById<ViewPager2>(R.id.all_categories_view_pager)
            if (viewPager != null) {
                missingId = R.id.fab_create_category
                val fab = view.findViewById<ExtendedFloatingActionButton>(R.id.fab_create_category)
                if (fab != null) {
                    missingId = R.id.toolbar
                    val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
                    if (toolbar != null) {
                        binding = AllCategoriesBinding(view as ConstraintLayout, tabLayout, viewPager, fab, toolbar)
                        binding!!
                        val navController = NavHostFragment.findNavController(this)

                        toolbar
                            .setupWithNavController(navController)

                        return binding!!.root
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name makes the failing view clear
        // in the crash message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the references to the destroyed view; every later binding!!
        // use must therefore happen while a view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.allCategoriesViewPager.adapter = object : FragmentStateAdapter(this) {

            // The adapter holds one instance of each page, and their order sets the positions: 0
            // is expense and 1 is income, matching the tab titles below.
            private val fragmentList = arrayListOf<BaseFragment>(
                ExpenseCategoriesFragment(),
                IncomeCategoriesFragment()
            )

            override fun getItemCount(): Int = fragmentList.size
            override fun createFragment(position: Int): Fragment = fragmentList[position]

        }

        // With only two pages, a limit of 1 keeps the other tab's page alive while either one is
        // shown.
        binding!!.allCategoriesViewPager.offscreenPageLimit = 1

        // The mediator asks for a title per adapter position, so the cases here must follow the
        // order of fragmentList.
        TabLayoutMediator(binding!!.allCategoriesTabLayout, binding!!.allCategoriesViewPager) { tab, position ->
            when (position) {
                EXPENSE_TAB_INDEX -> tab.text = "Expense"
                1 -> tab.text = "Income"
            }
        }.attach()

        binding!!.fabCreateCategory.setOnClickListener {
            // The check suspends, so it runs in the view's lifecycle scope and is cancelled if the
            // view is destroyed before it finishes.
            viewLifecycleOwner.lifecycleScope.launch {
                if (viewModel.canCreateFreeCategory()) {
                    val action = ActionOnlyNavDirections(R.id.action_all_categories_fragment_to_new_category_fragment)
                    navigate(action)
                } else {
                    // Shown once the free limit is reached without premium; choosing to upgrade
                    // navigates to the premium screen instead of creating a category.
                    PremiumFeatureDialog.showGalleryPremiumFeatureDialog(
                        requireContext(),
                        PremiumFeatures.UNLIMITED_CATEGORIES,
                        object : PremiumFeatureDialog.OnUpgradeListener {
                            override fun onUpgrade() {
                                val action = ActionOnlyNavDirections(R.id.action_navigate_top_premium_fragment)
                                navigate(action)
                            }
                        }
                    )
                }
            }
        }
    }

    private companion object {
        const val EXPENSE_TAB_INDEX = 0
    }
}
