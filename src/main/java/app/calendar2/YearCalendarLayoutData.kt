/*
 * Holds the per-range year entries, tagged with the year-calendar layout type.
 */
package app.calendar2

data class YearCalendarLayoutData(
    val yearData: ArrayList<YearCalendarMonth>
) : ConfigHolder(LayoutType.YEAR_CALENDAR)
