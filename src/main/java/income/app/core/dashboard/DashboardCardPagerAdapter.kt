package income.app.core.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter
import pw.mivorio.myincome.dashboard.tabs.AccountsTabFragment

/** Pages of the dashboard's card pager: child fragments of [fragment], tied to [owner]'s lifecycle. */
class DashboardCardPagerAdapter(fragment: Fragment, owner: LifecycleOwner) :
    FragmentStateAdapter(fragment.childFragmentManager, owner.lifecycle) {

    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment = AccountsTabFragment()
}
