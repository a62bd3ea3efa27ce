/*
 * Draws the calendar layouts of the transactions screen in one lazy column, picking rows by the
 * type of state.layoutData. A day layout gives one dated row per day, a month layout gives week
 * rows of month cells, and a year layout gives a block per month with a header and week rows. Two
 * private CalendarRow overloads share the row look, and one of them unpacks a CashFlow into its
 * income and expense texts. Dimming is done with alpha. A scroll-to-top request is handed to
 * ToggleStateLambda together with this list's state.
 */
package app.calendar2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.filter.Loaded as FilterBarLoaded
import app.ui.model.CashFlow
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.format.TextStyle
import java.util.Locale

/**
 * The transactions of a calendar layout: one row per day (day calendar), the month grid by weeks
 * (month calendar) or one block per month with its weeks (year calendar), each with its income and
 * expenses. Days outside the filter's range are dimmed; a pending [scrollToTop] scrolls back up.
 * The calendar's cells are days, not transactions, so none of them calls [onTransactionClick].
 */
@Composable
fun TransactionsCalendar(
    state: Loaded,
    filterState: FilterBarLoaded,
    locale: Locale,
    scrollToTop: MutableState<Boolean>,
    onTransactionClick: (Long, LocalDate) -> Unit,
) {
    // Remembered here so that the scroll-to-top effect and the LazyColumn act on the same scroll
    // position.
    val listState = rememberLazyListState()
    // Keyed on scrollToTop.value, so the effect restarts whenever the flag changes, and the block
    // gets both the list state and the flag.
    LaunchedEffect(scrollToTop.value, block = ToggleStateLambda(listState, scrollToTop))
    // Only day rows are dimmed by this filter range. Month cells test the layout's own
    // selectedDateRange, and year rows are never dimmed.
    val range = filterState.dateRangeFilter.dateRange
    // The FULL style gives the long localized date in the given locale. It is built once per call
    // rather than once per row.
    val dayFormat = DateTimeFormatter.ofLocalizedDate(FormatStyle.FULL).withLocale(locale)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(top = 56.dp, bottom = bottomContentPadding()),
    ) {
        // Any other layout data, such as the LIST layout's, adds no rows, which leaves the column
        // empty.
        when (val layout = state.layoutData) {
            is DayCalendarLayoutData -> items(layout.dayData) { day ->
                CalendarRow(day.date.format(dayFormat), day.income, day.expenses, day.date in range)
            }
            is MonthCalendarLayoutData -> items(layout.monthData.chunked(7)) { week ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp)) {
                    // chunked(7) cuts monthData into rows of at most seven days, and each cell
                    // takes weight 1 of the row. So a last chunk of 3 days makes each of its cells
                    // a third of the width.
                    week.forEach { day -> MonthCell(day, day.date in layout.selectedDateRange, Modifier.weight(1f)) }
                }
            }
            is YearCalendarLayoutData -> items(layout.yearData) { month ->
                @Suppress("UNCHECKED_CAST")
                val monthRange = month.monthRange as ClosedRange<LocalDate>
                // One block per month: a header with the month's name and year, one row per week,
                // then a divider.
                Column(modifier = Modifier.padding(vertical = 4.dp)) {
                    // FULL_STANDALONE gives the month name in the form used on its own, as in a
                    // header, rather than inside a date.
                    val name = monthRange.start.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)
                    // Passing true for inRange means month and week rows are never dimmed. The
                    // CashFlow overload supplies its titleSmall default for the header.
                    CalendarRow("$name ${monthRange.start.year}", month.monthCashFlow, true)
                    // Each element is cast to YearCalendarWeek, and an element of any other type
                    // throws ClassCastException.
                    month.yearCalendarWeekData.forEach { week ->
                        week as YearCalendarWeek
                        // The week label uses only the days of month at both ends of its range.
                        // For example, a week from the 3rd to the 9th reads "3–9".
                        val start = week.weekRange.start.dayOfMonth
                        val end = week.weekRange.endInclusive.dayOfMonth
                        // bodySmall keeps the week rows smaller than the month header above them.
                        CalendarRow("$start–$end", week.weekCashFlow, true, MaterialTheme.typography.bodySmall)
                    }
                    HorizontalDivider()
                }
            }
            else -> Unit
        }
    }
}

/**
 * Unpacks a CashFlow's income and expense texts into the text overload. Its titleSmall default
 * differs from that overload's bodyMedium, so period rows and day rows differ unless a style is
 * passed.
 */
@Composable
private fun CalendarRow(
    title: String,
    cashFlow: CashFlow,
    inRange: Boolean,
    style: androidx.compose.ui.text.TextStyle = MaterialTheme.typography.titleSmall,
) = CalendarRow(title, cashFlow.income, cashFlow.expenses, inRange, style)

/** A day or period with its income and expenses (either left out when absent). */
@Composable
private fun CalendarRow(
    title: String,
    income: String?,
    expenses: String?,
    inRange: Boolean,
    style: androidx.compose.ui.text.TextStyle = MaterialTheme.typography.bodyMedium,
) {
    // Rows outside the range are drawn at alpha 0.4. The title takes weight 1, so the amounts sit
    // at the row's end at their own width.
    Row(
        modifier = Modifier.fillMaxWidth().alpha(if (inRange) 1f else 0.4f).padding(horizontal = ContentPadding, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, style = style, modifier = Modifier.weight(1f))
        // A null amount adds no text. Income is drawn in the primary colour and expenses in the
        // error colour.
        income?.let { Text(it, style = style, color = MaterialTheme.colorScheme.primary) }
        expenses?.let { Text(it, style = style, color = MaterialTheme.colorScheme.error) }
    }
}

/** One day of the month grid: its number, its income and expenses, a mark when it holds a transfer. */
@Composable
private fun MonthCell(day: MonthCalendarDay, inRange: Boolean, modifier: Modifier) {
    // Uses the same 0.4 alpha as CalendarRow for days outside the selected range.
    Column(modifier = modifier.alpha(if (inRange) 1f else 0.4f).padding(vertical = 6.dp)) {
        val typography = MaterialTheme.typography
        // Appends " ⇄" when the day contains a transfer, e.g. "14 ⇄".
        Text(
            day.date.dayOfMonth.toString() + if (day.containsTransfer) " ⇄" else "",
            style = typography.labelMedium,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        // maxLines 1 keeps each amount on a single line inside the narrow cell.
        day.income?.let { Text(it, style = typography.labelSmall, color = MaterialTheme.colorScheme.primary, maxLines = 1) }
        day.expenses?.let { Text(it, style = typography.labelSmall, color = MaterialTheme.colorScheme.error, maxLines = 1) }
    }
}
