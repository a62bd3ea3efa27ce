/*
 * Holds the month's day cells and the date range that is selected.
 */
package app.calendar2

import java.time.LocalDate

data class MonthCalendarLayoutData(
    val monthData: ArrayList<MonthCalendarDay>,
    val selectedDateRange: ClosedRange<LocalDate>
) : ConfigHolder(LayoutType.MONTH_CALENDAR)
