package pw.mivorio.myincome.insights

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import pw.mivorio.myincome.BaseFragment
import pw.mivorio.myincome.R
import pw.mivorio.myincome.insights.budgets.BudgetsFragment
import pw.mivorio.myincome.insights.forecast.ForecastFragment
import pw.mivorio.myincome.insights.stats.StatsFragment

/** The insights tab: budgets, forecast and stats, one page each. */
class InsightsFragment : BaseFragment(R.layout.fragment_insights) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager2>(R.id.insights_view_pager)
        pager.adapter = InsightsPagerAdapter(this)
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.insights_tab_layout), pager) { tab, position ->
            tab.setText(TAB_TITLES[position])
        }.attach()
    }

    private class InsightsPagerAdapter(fragment: Fragment) :
        FragmentStateAdapter(fragment.childFragmentManager, fragment.viewLifecycleOwner.lifecycle) {
        override fun getItemCount() = TAB_TITLES.size

        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> BudgetsFragment()
            1 -> ForecastFragment()
            else -> StatsFragment()
        }
    }

    companion object {
        private val TAB_TITLES = intArrayOf(
            R.string.insights_tab_budgets,
            R.string.insights_tab_forecast,
            R.string.insights_tab_stats,
        )
    }
}
