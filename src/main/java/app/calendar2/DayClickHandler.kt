/*
 * Passes each clicked day to onDayClick together with the text state's value as read at the moment
 * of the click.
 */
package app.calendar2

import androidx.compose.runtime.MutableState
import java.time.LocalDate

class DayClickHandler(
    val onDayClick: (LocalDate, String) -> Unit,
    val text: MutableState<String>,
    val kind: Int
) : (LocalDate) -> Unit {
    override fun invoke(day: LocalDate) {
        onDayClick(day, text.value)
    }
}
