/*
 * Fills a lazy list with one item per day, keyed by what ConfigBlock(2) returns for that DayData,
 * and draws each item with DayRowContent.
 */
package budgets

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import app.chart.ConfigBlock
import java.time.LocalDate
import java.util.ArrayList
import java.util.Locale

internal class DayStripContent(
    private val days: ArrayList<DayData>,
    private val locale: Locale,
    private val selectedDate: LocalDate,
    private val today: LocalDate,
    private val onDayClick: (LocalDate) -> Unit,
    private val itemSpacing: Dp
) : (LazyListScope.() -> Unit) {
    override fun invoke(scope: LazyListScope) {
        val keySelector = ConfigBlock(2)
        scope.items(
            count = days.size,
            key = { index -> keySelector(days[index]) },
            contentType = { null },
            itemContent = DayRowContent(days, locale, selectedDate, today, onDayClick, itemSpacing)
        )
    }
}
