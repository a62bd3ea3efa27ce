/*
 * Looks up the views of the dashboard layout by id under one root and hands them out as typed
 * fields. The private constructor can only be reached through bind, so every binding is built from
 * a single view tree. The arguments in bind are positional and must stay in the constructor's
 * parameter order, with each id next to the field it fills. The view pager and tab layout fields
 * are the ones the card pager and tab titles attach to.
 */
package income.app.core.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import pw.mivorio.myincome.R

/** View binding of `fragment_dashboard` (written by hand). */
class DashboardBinding private constructor(
    val root: View,
    val toolbar: Toolbar,
    val dashboardCard: View,
    val totalBalanceValue: TextView,
    val totalBalancePeriodChange: TextView,
    val totalBalancePeriodBackButton: ImageButton,
    val totalBalancePeriodNextButton: ImageButton,
    val totalBalanceDateNavigationText: TextView,
    val totalBalanceDateNavigationTextLayout: LinearLayout,
    val totalBalanceChart: LineChart,
    val dashboardCardTabLayout: TabLayout,
    val dasboardCardViewPager: ViewPager2,
    val createAccountButton: Button,
) {
    companion object {
        /**
         * Each findViewById call takes its view type from the matching constructor parameter, so a
         * layout change that moves or retypes an id has to be mirrored here.
         */
        fun bind(view: View) = DashboardBinding(
            view,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.dashboard_card),
            view.findViewById(R.id.total_balance_value),
            view.findViewById(R.id.total_balance_period_change),
            view.findViewById(R.id.total_balance_period_back_button),
            view.findViewById(R.id.total_balance_period_next_button),
            view.findViewById(R.id.total_balance_date_navigation_text),
            view.findViewById(R.id.total_balance_date_navigation_text_layout),
            view.findViewById(R.id.total_balance_chart),
            view.findViewById(R.id.dashboard_card_tab_layout),
            view.findViewById(R.id.dasboard_card_view_pager),
            view.findViewById(R.id.create_account_button),
        )
    }
}
