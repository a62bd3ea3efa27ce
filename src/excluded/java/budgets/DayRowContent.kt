/*
 * Renders one cell of a lazy day row. It looks up the day at the item index and flags it as
 * selected or today by comparing its date with selectedDate and today. The cell then goes to
 * CalendarDayCell with the click callback.
 */
package budgets

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.picker.CalendarDayCell
import java.time.LocalDate
import java.util.ArrayList
import java.util.Locale

internal class DayRowContent(
    private val days: ArrayList<DayData>,
    private val locale: Locale,
    private val selectedDate: LocalDate,
    private val today: LocalDate,
    private val onDayClick: (LocalDate) -> Unit,
    private val itemSpacing: Dp
) : (@Composable LazyItemScope.(Int) -> Unit) {

    @Composable
    override fun invoke(lazyItem: LazyItemScope, itemIndex: Int) {
        // Plain indexing relies on the item count equalling days.size, as DayStripContent sets it;
        // a larger index throws.
        val dayData = days[itemIndex]
        val isSelected = dayData.date == selectedDate
        val isToday = dayData.date == today
        CalendarDayCell(
            locale = locale,
            day = dayData,
            isSelected = isSelected,
            isToday = isToday,
            onDateSelected = onDayClick,
            modifier = Modifier.width(itemSpacing / 7)
        )
    }
}
