/*
 * Holds the per-day summaries, tagged with the day-calendar layout type.
 */
package app.calendar2

data class DayCalendarLayoutData(
    val dayData: List<DayData>
) : ConfigHolder(LayoutType.DAY_CALENDAR)
