/*
 * Writes a value delivered through a one-argument callback into a shared MutableState, choosing
 * the write from a fixed integer kind. Some kinds store the cast argument as is, some merge it
 * into the current value with copy, and some ignore it and flip a stored Boolean. If the state or
 * the argument has a different type than the kind expects, the cast throws ClassCastException.
 */
package app.dispatch

import K0.p_2
import V0.M_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.category.Category
import app.currency.Currency
import app.currency.CurrencyFormat
import app.currency.IconStyle
import app.purchase.PurchaseItem
import app.transaction2.TransactionType2
import app.transactions.filter.TransactionsFilter
import app.ui4.BackupSettings
import t0.b_2

class StateUpdater(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> state.value = value as Currency
            // Keeps the other format settings and replaces only the symbol flag. Kind 2 does the
            // same for the code flag.
            1 -> {
                val current = state.value as CurrencyFormat
                state.value = current.copy(showSymbol = value as Boolean)
            }
            2 -> {
                val current = state.value as CurrencyFormat
                state.value = current.copy(showCode = value as Boolean)
            }
            3 -> state.value = value as String
            // Ignores the argument and inverts the stored Boolean, as kinds 5 and 25 also do.
            4 -> state.value = !(state.value as Boolean)
            5 -> state.value = !(state.value as Boolean)
            6 -> state.value = value as TextFieldValue
            7 -> state.value = value as TextFieldValue
            8 -> state.value = value as Int
            9 -> state.value = value as TextFieldValue
            // Toggles membership. With typeFilters [A], passing A gives [] and passing B gives [A,
            // B]. The list is copied first, so the current filter's list is not changed.
            10 -> {
                val type = value as TransactionType2
                val current = state.value as TransactionsFilter
                val newFilters = current.typeFilters.toMutableList().apply {
                    if (contains(type)) remove(type) else add(type)
                }
                state.value = current.copy(typeFilters = newFilters)
            }
            // Uses the same toggle as kind 10, applied to account ids. For example, [3, 7] with 3
            // gives [7].
            11 -> {
                val accountId = value as Int
                val current = state.value as TransactionsFilter
                val newFilters = current.accountFilters.toMutableList().apply {
                    if (contains(accountId)) remove(accountId) else add(accountId)
                }
                state.value = current.copy(accountFilters = newFilters)
            }
            // Replaces the whole category list instead of toggling. The element type is not
            // checked, because generic casts are unchecked.
            12 -> {
                val current = state.value as TransactionsFilter
                state.value =
                    current.copy(categoryFilters = value as List<String>)
            }
            // Like kind 26, changes only iconName and keeps the rest of the icon style.
            13 -> state.value = (state.value as IconStyle)
                .copy(iconName = value as String)
            14 -> state.value = value as String
            15 -> state.value = value as Boolean
            16 -> state.value = (value as M_2).d()
            17 -> state.value = value as Set<*>
            18 -> {
                val coordinates = value as p_2
                state.value = b_2(coordinates.z(0L))
            }
            19 -> state.value = value as TextFieldValue
            20 -> state.value = value as TextFieldValue
            21 -> state.value = value as TextFieldValue
            22 -> state.value = value as TextFieldValue
            23 -> state.value = value as TextFieldValue
            24 -> state.value = value as PurchaseItem
            25 -> state.value = !(state.value as Boolean)
            26 -> {
                val current = state.value as IconStyle
                state.value =
                    current.copy(iconName = value as String)
            }
            27 -> state.value = value as BackupSettings
            // Any kind not listed, negatives included, falls to the else branch, which expects a
            // Category.
            28 -> state.value = value as Int
            else -> state.value = value as Category
        }
    }
}
