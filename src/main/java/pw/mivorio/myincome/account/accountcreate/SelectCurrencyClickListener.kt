/*
 * Opens a list of every currency the JVM knows. The one picked becomes the form's currency input.
 */
package pw.mivorio.myincome.account.accountcreate

import android.view.View
import androidx.appcompat.app.AlertDialog
import pw.mivorio.myincome.data.model.Currency

/**
 * Lets a premium user pick the account's currency from the currencies the platform knows.
 */
class SelectCurrencyClickListener(private val fragment: AccountCreateFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The list is sorted by code, and the labels are built from this same list. That keeps the
        // index passed as which lined up with currencies.
        val currencies = java.util.Currency.getAvailableCurrencies()
            .sortedBy { it.currencyCode }
            .map { Currency(it.displayName, it.currencyCode, it.symbol) }
        // Dismissing the dialog without a pick leaves currencyInput unchanged.
        AlertDialog.Builder(fragment.requireContext())
            .setItems(currencies.map { "${it.code} - ${it.name}" }.toTypedArray()) { _, which ->
                fragment.viewModel.currencyInput.value = currencies[which]
            }
            .show()
    }
}
