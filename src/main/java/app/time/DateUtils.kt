package app.time

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId

/** Day helpers of the Compose version's screens. */
object DateUtils {
    /** The day in the device's time zone on which the instant [millis] (epoch milliseconds) falls. */
    @JvmStatic
    fun toLocalDate(millis: Long): LocalDate = millis.epochMillisToLocalDate(ZoneId.systemDefault())

    /** Whether [date] falls on a Saturday or a Sunday. */
    @JvmStatic
    fun isWeekend(date: LocalDate): Boolean =
        date.dayOfWeek == DayOfWeek.SATURDAY || date.dayOfWeek == DayOfWeek.SUNDAY
}
