package app.calendar2

import app.daterange.DateRange

/**
 * Layout payload tagged MONTH_CALENDAR, with the day cells and the selected range.
 */
data class MonthCalendarLayoutData(
    val monthData: ArrayList<MonthCalendarDay>,
    val selectedDateRange: DateRange
) : ConfigHolder(LayoutType.MONTH_CALENDAR)
