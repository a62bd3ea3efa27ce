package app.time

import java.time.LocalDate
import java.time.ZoneId

/** The first millisecond (epoch milliseconds) of [date] in [zoneId]. */
fun startOfDayMillis(date: LocalDate, zoneId: ZoneId): Long =
    date.atStartOfDay(zoneId).toInstant().toEpochMilli()

/** The last millisecond (epoch milliseconds) of [date] in [zoneId], just before the next day starts. */
fun endOfDayMillis(date: LocalDate, zoneId: ZoneId): Long =
    date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli() - 1

/** The day in [zoneId] on which this instant (epoch milliseconds) falls. */
fun Long.epochMillisToLocalDate(zoneId: ZoneId): LocalDate = util.epochMillisToLocalDate(this, zoneId)
