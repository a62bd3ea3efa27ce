/*
 * Builds index-based content lambdas for lazy lists. Each returned lambda looks up its element by
 * position in the captured list, so the caller must pass only indices inside that list. Clicks are
 * routed back to the supplied callbacks. Day rows mark the current day and are separated by
 * dividers. Option rows mark the selected index and, after a selection, report it and then
 * dismiss.
 */
package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import calendar.DaySummary
import components.SelectableOption
import dayview.DayRow
import java.time.LocalDate
import java.util.Locale

/* -------------------- Day Items -------------------- */

/**
 * Item content for a list of days; every day after the first is preceded by a divider.
 */
internal fun dayItemContent(
    days: List<DaySummary>,
    locale: Locale,
    today: LocalDate,
    onDayClick: (DaySummary) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val day = days[index]
    Column {
        // Index 0 gets no divider, so n days draw n−1 dividers; three days draw two.
        if (index != 0) {
            HorizontalDivider(Modifier.padding(vertical = 4.dp))
        }
        // The current-day flag compares only the calendar date with the captured today, so it
        // changes only when the caller builds a new lambda with a different today.
        DayRow(
            Modifier.padding(horizontal = 4.dp),
            locale,
            null,
            day.date.isEqual(today),
            day,
            { onDayClick(day) }
        )
    }
}

/* -------------------- Option Items -------------------- */

/**
 * Item content for a list of selectable options.
 */
internal fun optionItemContent(
    options: ArrayList<String>,
    selectedIndex: Int?,
    onSelect: (Int) -> Unit,
    onDismiss: () -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val option = options[index]
    SelectableOption(
        Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        selectedIndex != null && index == selectedIndex,
        option,
        {
            // When selectedIndex is null no row is marked. Tapping a row reports its index first
            // and then calls onDismiss.
            onSelect(index)
            onDismiss()
        }
    )
}
