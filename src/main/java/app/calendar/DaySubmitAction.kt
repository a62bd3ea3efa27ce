/*
 * Packs two submit handlers into one no-argument function object. Which secondary constructor is
 * used sets the kind and fills only the fields that mode reads. Kind 0 checks a typed day number
 * against the selected month, then reports a MonthDay and finishes, or writes a range message into
 * error. Kind 1 clears focus, records whether each of two text fields is empty, and submits both
 * texts only when neither is empty.
 */
package app.calendar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import java.time.Month
import java.time.MonthDay
import java.time.YearMonth

/**
 * The constructor is private so that kind always matches the set of non-null fields that invoke
 * unwraps with !!.
 */
class DaySubmitAction private constructor(
    val kind: Int,
    val day: MonthDay?,
    val onDaySelected: ((MonthDay) -> Unit)?,
    val onDone: (() -> Unit)?,
    val error: MutableState<String>?,
    val month: MutableIntState?,
    val dayText: MutableState<String>?,
    val focusManager: FocusManager?,
    val onSubmit: ((String, String) -> Unit)?,
    val firstInput: MutableState<TextFieldValue>?,
    val firstEmpty: MutableState<Boolean>?,
    val secondInput: MutableState<TextFieldValue>?,
    val secondEmpty: MutableState<Boolean>?
) : () -> Unit {

    constructor(
        day: MonthDay,
        onDaySelected: (MonthDay) -> Unit,
        onDone: () -> Unit,
        error: MutableState<String>,
        month: MutableIntState,
        dayText: MutableState<String>
    ) : this(0, day, onDaySelected, onDone, error, month, dayText, null, null, null, null, null, null)

    constructor(
        focusManager: FocusManager,
        onSubmit: (String, String) -> Unit,
        firstInput: MutableState<TextFieldValue>,
        firstEmpty: MutableState<Boolean>,
        secondInput: MutableState<TextFieldValue>,
        secondEmpty: MutableState<Boolean>
    ) : this(1, null, null, null, null, null, null, focusManager, onSubmit, firstInput, firstEmpty, secondInput, secondEmpty)

    override fun invoke() {
        when (kind) {
            0 -> {
                val error = error!!
                val text = dayText!!
                val select = onDaySelected!!
                val done = onDone!!
                // The error is cleared up front, so a successful entry leaves no stale message; a
                // failure sets it again below.
                error.value = ""
                val selectedMonth = month!!.intValue
                // February is fixed at 28, so day 29 is rejected. The other months take their
                // length from the non-leap year 2023, so month 4 gives 30 and the text "31" yields
                // the error "1-30". YearMonth.of sits outside the try, so a month outside 1..12
                // throws to the caller.
                val lengthOfMonth = if (selectedMonth != Month.FEBRUARY.value) {
                    YearMonth.of(2023, selectedMonth).lengthOfMonth()
                } else {
                    28
                }
                try {
                    // Non-numeric text throws a NumberFormatException, which is caught together
                    // with the range check and gives the same message.
                    val parsed = Integer.parseInt(text.value)
                    if (1 > parsed || parsed > lengthOfMonth) {
                        throw IllegalArgumentException()
                    }
                    val result = MonthDay.of(selectedMonth, parsed)
                    select(result)
                    done()
                } catch (e: Exception) {
                    error.value = "1-$lengthOfMonth"
                }
            }
            else -> {
                focusManager!!.clearFocus()
                val first = firstInput!!
                val second = secondInput!!
                val firstIsEmpty = firstEmpty!!
                val secondIsEmpty = secondEmpty!!
                // Both flags are refreshed on every submit, so each field's empty marker updates
                // even when the other field is also empty. No trimming is done, so spaces count as
                // content.
                firstIsEmpty.value = first.value.text.isEmpty()
                secondIsEmpty.value = second.value.text.isEmpty()
                if (!firstIsEmpty.value && !secondIsEmpty.value) {
                    // The texts are passed as first then second, matching the two input states.
                    onSubmit!!(first.value.text, second.value.text)
                }
            }
        }
    }
}
