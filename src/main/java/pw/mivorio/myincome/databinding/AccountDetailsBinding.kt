/*
 * Holds typed references to the views of the account details dialog layout. The view lookups are
 * done once, in bind. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind, which finds each view by id inside it.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.chip.Chip
import pw.mivorio.myincome.R

/** View binding for layout/account_details_dialog.xml, written by hand. */
class AccountDetailsBinding private constructor(
    val root: LinearLayout,
    val accountIcon: AppCompatImageView,
    val accountName: TextView,
    val accountBalance: TextView,
    val accountBalanceMainCurrency: TextView,
    val primaryAccountButton: Button,
    val editAccountButton: Button,
    val buttonDivider: View,
    val newTransactionButton: Button,
    val transactionsButton: Button,
    val weekChip: Chip,
    val monthChip: Chip,
    val yearChip: Chip,
    val accountBalancePeriodBackButton: ImageButton,
    val balancePeriodDate: TextView,
    val accountBalancePeriodNextButton: ImageButton,
    val periodBalanceChange: TextView,
    val balanceChart: LineChart,
) {
    companion object {
        /**
         * Without a parent, the root's layout_ attributes are not turned into layout params.
         */
        fun inflate(inflater: LayoutInflater): AccountDetailsBinding = inflate(inflater, null, false)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccountDetailsBinding {
            // attachToRoot is false so that inflate returns the layout root, which bind needs.
            // With true it would return the parent. The parent still supplies layout params.
            val root = inflater.inflate(R.layout.account_details_dialog, parent, false)
            // Attaching happens here instead. With a null parent nothing is attached, even when
            // attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root must be a LinearLayout, or the cast throws ClassCastException. Every view is
         * looked up inside this root only.
         */
        fun bind(view: View) = AccountDetailsBinding(
            view as LinearLayout,
            view.findViewById(R.id.account_icon),
            view.findViewById(R.id.account_name),
            view.findViewById(R.id.account_balance),
            view.findViewById(R.id.account_balance_main_currency),
            view.findViewById(R.id.primary_account_button),
            view.findViewById(R.id.edit_account_button),
            view.findViewById(R.id.button_divider),
            view.findViewById(R.id.new_transaction_button),
            view.findViewById(R.id.transactions_button),
            view.findViewById(R.id.week_chip),
            view.findViewById(R.id.month_chip),
            view.findViewById(R.id.year_chip),
            view.findViewById(R.id.account_balance_period_back_button),
            view.findViewById(R.id.balance_period_date),
            view.findViewById(R.id.account_balance_period_next_button),
            view.findViewById(R.id.period_balance_change),
            view.findViewById(R.id.balance_chart),
        )
    }
}
