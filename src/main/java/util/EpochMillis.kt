package util

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** The day in [zoneId] on which the instant [millis] (milliseconds since the epoch) falls. */
fun epochMillisToLocalDate(millis: Long, zoneId: ZoneId): LocalDate =
    Instant.ofEpochMilli(millis).atZone(zoneId).toLocalDate()

/** The day in the device's time zone on which this instant (epoch milliseconds) falls. */
fun Long.epochMillisToLocalDateDefault(): LocalDate = epochMillisToLocalDate(this, ZoneId.systemDefault())
