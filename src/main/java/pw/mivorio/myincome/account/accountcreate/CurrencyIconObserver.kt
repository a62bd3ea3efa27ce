/*
 * Sets the currency field's end icon from the Boolean premium flag that the fragment observes.
 * True gives the select icon and SelectCurrencyClickListener, and false gives the premium icon and
 * PremiumCurrencyClickListener. Each emission replaces both the icon and its click action.
 */
package pw.mivorio.myincome.account.accountcreate

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import pw.mivorio.myincome.R

class CurrencyIconObserver<T>(
    private val fragment: AccountCreateFragment
) : Observer<T> {
    override fun onChanged(o: T) {
        if (o as Boolean) {
            fragment.binding!!.currencyLayout
                .endIconDrawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_select_medium)
            fragment.binding!!.currencyLayout
                .setEndIconOnClickListener(SelectCurrencyClickListener(fragment))
        } else {
            fragment.binding!!.currencyLayout
                .endIconDrawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_premium_small)
            fragment.binding!!.currencyLayout
                .setEndIconOnClickListener(PremiumCurrencyClickListener(fragment))
        }
    }
}
