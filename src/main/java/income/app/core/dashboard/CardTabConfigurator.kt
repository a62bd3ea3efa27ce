package income.app.core.dashboard

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import pw.mivorio.myincome.R

/** Titles of the dashboard card tabs, in the order of [DashboardCardPagerAdapter]. */
object CardTabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(R.string.dashboard_tab_accounts)
    }
}
