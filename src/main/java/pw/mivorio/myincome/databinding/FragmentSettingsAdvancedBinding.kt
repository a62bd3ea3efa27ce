/*
 * Collects the advanced settings screen: three switches plus four rows, each a LinearLayout paired
 * with a TextView. inflate defers to bind, which resolves every id once under the LinearLayout
 * root and passes the views in constructor order.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import pw.mivorio.myincome.R

/** View binding for fragment_settings_advanced.xml, written by hand. */
class FragmentSettingsAdvancedBinding(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val darkThemeSwitch: SwitchCompat,
    val hideBalanceSwitch: SwitchCompat,
    val settingsTransactionType: LinearLayout,
    val transactionTypeText: TextView,
    val settingsStartScreen: LinearLayout,
    val startScreenText: TextView,
    val settingsFirstWeekDay: LinearLayout,
    val firstWeekDayText: TextView,
    val settingsAmountFormat: LinearLayout,
    val amountFormatText: TextView,
    val quickBalanceSwitch: SwitchCompat,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSettingsAdvancedBinding =
            bind(inflater.inflate(R.layout.fragment_settings_advanced, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Arguments are positional, and the row and text pairs repeat the same two types four
         * times, so a misplaced line still compiles. Keep each settings_* id next to its *_text
         * id, in the constructor's order. A root that is not a LinearLayout makes the cast throw.
         */
        fun bind(root: View): FragmentSettingsAdvancedBinding = FragmentSettingsAdvancedBinding(
            root as LinearLayout,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.dark_theme_switch),
            root.findViewById(R.id.hide_balance_switch),
            root.findViewById(R.id.settings_transaction_type),
            root.findViewById(R.id.transaction_type_text),
            root.findViewById(R.id.settings_start_screen),
            root.findViewById(R.id.start_screen_text),
            root.findViewById(R.id.settings_first_week_day),
            root.findViewById(R.id.first_week_day_text),
            root.findViewById(R.id.settings_amount_format),
            root.findViewById(R.id.amount_format_text),
            root.findViewById(R.id.quick_balance_switch),
        )
    }
}
