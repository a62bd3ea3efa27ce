/*
 * Moves the current dateTime by one day and keeps the time of day. Mode 0 steps back a day and
 * every other mode steps forward.
 */
package app.transaction

import java.time.LocalDateTime

internal class DayShiftAction(
    private val onDateTimeChange: (LocalDateTime) -> Unit,
    private val state: Loaded,
    private val mode: Int,
) : () -> Unit {
    public override fun invoke() {
        when (this.mode) {
            0 -> this.onDateTimeChange(this.state.input.dateTime.minusDays(1))
            else -> this.onDateTimeChange(this.state.input.dateTime.plusDays(1))
        }
    }
}
