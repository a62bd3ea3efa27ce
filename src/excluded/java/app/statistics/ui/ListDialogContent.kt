/*
 * Fills a dialog with an item picker: it builds a modifier from the nested-scroll package, keeps
 * one DialogItemSelect handler that ties the selection callback to this dialog, and passes that
 * handler with the items and selected index to ComposeUtils.ItemPickerSection.
 */
package app.statistics.ui

import app.budget3.BudgetHistoryItem
import app.ui.helpers.ComposeUtils
import app.ui4.DialogItemSelect
import b0.k
import b0.o_2

internal class ListDialogContent(
    private val items: ArrayList<BudgetHistoryItem>,
    private val selectedIndex: Int,
    private val onSelect: (Int) -> Unit,
) : (Z3.k, o_2, Int) -> Unit {
    override fun invoke(dialog: Z3.k, composer: o_2, changedFlags: Int) {
        val modifier = androidx.compose.ui.input.nestedscroll.a_2.a(n0.n_2.a, N0.P_2.D(composer), null)
        composer.Q(19920012)
        val entry = onSelect
        val changed = composer.f(entry) or composer.h(dialog)
        // Remembered selection handler, rebuilt when the callback or the dialog changes
        var selectAction = composer.G()
        if (changed || selectAction === k.a) {
            selectAction = DialogItemSelect(entry, dialog, 1)
            composer.a0(selectAction)
        }
        @Suppress("UNCHECKED_CAST")
        val c = selectAction as (Int) -> Unit

        composer.p(false)

        ComposeUtils.ItemPickerSection(
            modifier,
            null,
            items,
            selectedIndex,
            c,
            composer,
            0
        )
    }
}
