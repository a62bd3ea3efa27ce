/*
 * Converts each emitted page index to the date startEpochDay plus that index and hands it to
 * onDateSelected.
 */
package budgets

import kotlinx.coroutines.flow.FlowCollector
import java.time.LocalDate

internal class DayEpochFlowCollector(
    private val onDateSelected: (LocalDate) -> Unit,
    private val startEpochDay: Long
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val date: LocalDate = LocalDate.ofEpochDay(startEpochDay + value)
        onDateSelected(date)
    }
}
