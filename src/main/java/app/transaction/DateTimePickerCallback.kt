/*
 * Picker callback that merges a picked value into the current dateTime. Mode 0 expects a LocalDate
 * and keeps the time; other modes expect a LocalTime and keep the date.
 */
package app.transaction

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime

internal class DateTimePickerCallback(
    private val onDateTimeChange: (LocalDateTime) -> Unit,
    private val state: Loaded,
    private val mode: Int,
) : (Any?) -> Unit {
    public override fun invoke(value: Any?) {
        when (this.mode) {
            0 -> this.onDateTimeChange(this.state.input.dateTime.toLocalTime().atDate(value as LocalDate))
            else -> this.onDateTimeChange(this.state.input.dateTime.toLocalDate().atTime(value as LocalTime))
        }
    }
}
