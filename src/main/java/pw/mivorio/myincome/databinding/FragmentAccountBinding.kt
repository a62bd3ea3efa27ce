/*
 * Pairs each input layout of the account screen with its text field and collects the two switches,
 * all found under a LinearLayout root. inflate builds the tree and defers to bind, which does
 * every lookup and passes the results by position into the private constructor.
 */
package pw.mivorio.myincome.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import pw.mivorio.myincome.R

/** View binding for layout/fragment_account.xml, written by hand. */
class FragmentAccountBinding private constructor(
    val root: LinearLayout,
    val toolbar: Toolbar,
    val accountIcon: AppCompatImageView,
    val nameLayout: TextInputLayout,
    val nameText: TextInputEditText,
    val balanceLayout: TextInputLayout,
    val balanceText: TextInputEditText,
    val currencyLayout: TextInputLayout,
    val currencyText: TextInputEditText,
    val annualReturnLayout: TextInputLayout,
    val annualReturnText: TextInputEditText,
    val includeBalanceSwitch: SwitchCompat,
    val archiveSwitch: SwitchCompat,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentAccountBinding {
            val root = inflater.inflate(R.layout.fragment_account, parent, false)
            // The view is inflated unattached and added here only on request. With attachToParent
            // true but a null parent, the binding is still returned and nothing is attached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Arguments are matched by position, and neighbouring parameters share types: four
         * TextInputLayout and TextInputEditText pairs and two SwitchCompat. Swapping two lines
         * still compiles but binds the wrong view, so keep this order identical to the
         * constructor's.
         */
        fun bind(view: View) = FragmentAccountBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.account_icon),
            view.findViewById(R.id.name_layout),
            view.findViewById(R.id.name_text),
            view.findViewById(R.id.balance_layout),
            view.findViewById(R.id.balance_text),
            view.findViewById(R.id.currency_layout),
            view.findViewById(R.id.currency_text),
            view.findViewById(R.id.annual_return_layout),
            view.findViewById(R.id.annual_return_text),
            view.findViewById(R.id.include_balance_switch),
            view.findViewById(R.id.archive_switch),
        )
    }
}
