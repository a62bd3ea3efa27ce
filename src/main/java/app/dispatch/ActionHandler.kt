/*
 * Runs one UI action chosen by an integer kind, using three untyped captured values whose meaning
 * depends on that kind. Most branches cast these values to callbacks or MutableState and call them
 * in a set order. Often a result callback is paired with clearing a dialog flag or calling a
 * dismiss callback. If the kind and the captured values do not match, a ClassCastException is
 * thrown when the action runs.
 */
package app.dispatch

import android.content.Context
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.input.TextFieldValue
import app.budget.AccountTypeOption
import app.controls.ItemController
import app.model.IconStyle
import app.items.ItemState
import app.recurring.RepeatPeriod
import app.scope2.UiHelpers
import app.subscription.Subscription
import app.transaction2.TransactionType2
import app.transactions.filter.DateRangeLabel
import home.HomeState
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
class ActionHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val context = first as Context
                val uriHandler = second as UriHandler
                val subscription = third as Subscription
                // With a known sku, the link points to that subscription for this app's package.
                // With a null sku, it falls back to the general subscriptions page.
                val url = subscription.sku?.let {
                    "https://play.google.com/store/account/subscriptions?sku=$it&package=${context.packageName}"
                } ?: "https://play.google.com/store/account/subscriptions"
                // Any exception thrown while opening the link is discarded, so the action does
                // nothing instead of crashing.
                runCatching {
                    uriHandler.openUri(url)
                }
            }
            1 -> {
                val itemState = first as ItemState
                // An existing item sets the third flag, while a new item goes straight to
                // update(false) on the controller.
                if (!itemState.isNew) {
                    (third as MutableState<Boolean>).value = true
                } else {
                    (second as ItemController).update(false)
                }
            }
            // Resets three callbacks with false, empty text and null, in that order.
            2 -> {
                (first as (Boolean) -> Unit)(false)
                (second as (String) -> Unit)("")
                (third as (Any?) -> Unit)(null)
            }
            // Focus is cleared before the callback receives the field's current text.
            3 -> {
                (first as FocusManager).clearFocus()
                val text = (third as MutableState<TextFieldValue>).value.text
                (second as (String) -> Unit)(text)
            }
            4 -> {
                (first as (AccountTypeOption) -> Unit)(second as AccountTypeOption)
                (third as MutableState<Boolean>).value = false
            }
            5 -> {
                val state = (second as MutableState<TextFieldValue>).value
                val iconName = (third as MutableState<IconStyle>).value
                (first as (String, IconStyle) -> Unit)(state.text.trim().toString(), iconName)
            }
            // isPremium is a nullable Boolean. True runs the action, false raises the flag, and
            // null does nothing.
            6 -> when ((first as HomeState).isPremium) {
                true -> (second as () -> Unit)()
                false -> (third as MutableState<Boolean>).value = true
                null -> Unit
            }
            7 -> {
                val type = first as TransactionType2
                // Reports the type only when it differs from the one held in second, so choosing
                // the current type again does nothing.
                if (type != second) {
                    (third as (TransactionType2) -> Unit)(type)
                }
            }
            // The flag is cleared before the chosen range is passed on.
            8 -> {
                (third as MutableState<Boolean>).value = false
                (first as (DateRangeLabel) -> Unit)(second as DateRangeLabel)
            }
            9 -> {
                val state = (first as DatePickerState).selectedDateMillis
                // When no date is selected, nothing happens, not even dismissal. The selected
                // millis are converted using the UTC offset before the dismiss callback runs.
                if (state != null) {
                    val zoneId = ZoneOffset.UTC
                    val millis = state.toLong()
                    (second as (LocalDate) -> Unit)(UiHelpers.epochMillisToLocalDate(millis, zoneId))
                    (third as () -> Unit)()
                }
            }
            10 -> {
                val state = second as TimePickerState
                val hour = state.hour
                val minute = state.minute
                val onSet = third as () -> Unit
                (first as (LocalTime) -> Unit)(LocalTime.of(hour, minute))
                onSet()
            }
            // Passes trimmed text, so "  rent " becomes "rent", then calls the completion
            // callback.
            11 -> {
                (first as (String) -> Unit)(
                    (second as String).trim().toString(),
                )
                (third as () -> Unit)()
            }
            else -> {
                (first as (RepeatPeriod) -> Unit)(second as RepeatPeriod)
                (third as MutableState<Boolean>).value = false
            }
        }
    }
}
