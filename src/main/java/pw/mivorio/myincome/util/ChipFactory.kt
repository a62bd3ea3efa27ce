/*
 * Builds Material chips labelled with an account, category or subcategory name. All three public
 * builders start from the private chip() helper, so they share the same check behaviour and differ
 * only in their text.
 */
package pw.mivorio.myincome.util

import android.content.Context
import com.google.android.material.chip.Chip
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.prefs.model.Settings
import pw.mivorio.myincome.utils.format.AmountFormatter

/**
 * Checkable chips for accounts, categories and subcategories; an account chip shows its balance
 * when asked to.
 */
object ChipFactory {
    fun accountChip(context: Context, account: Account, settings: Settings, showBalance: Boolean): Chip =
        chip(context).apply {
            text = if (showBalance) {
                // The balance is formatted with the account's own currency code, not the main
                // currency, and is set two spaces after the name.
                account.name + "  " + AmountFormatter.format(account.currency.code, account.balance, settings)
            } else {
                account.name
            }
        }

    fun categoryChip(context: Context, category: Category): Chip =
        chip(context).apply { text = category.name }

    fun subcategoryChip(context: Context, subcategory: Subcategory): Chip =
        chip(context).apply { text = subcategory.name }

    /**
     * Only the checkable state and the hidden check mark are set here; the callers set the text.
     */
    private fun chip(context: Context) = Chip(context).apply {
        isCheckable = true
        // With the check mark hidden, a checked chip differs from an unchecked one only by its
        // checked styling.
        isCheckedIconVisible = false
    }
}
