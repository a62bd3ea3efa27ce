/*
 * Holds the selected day and the day list; toString labels it Loaded, not LoadedState.
 */
package budgets

import java.time.LocalDate
import java.util.ArrayList

internal data class LoadedState(
    val selectedDay: LocalDate,
    val days: ArrayList<DayData>
) : ChartSlice() {
    override fun toString(): String = "Loaded(selectedDay=$selectedDay, days=$days)"
}
