package app.scope2

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/** Date helpers of the Compose version's screens and exports. */
object UiHelpers {

    /** The moment [epochMillis] (milliseconds since the epoch) as a date-time in [zone]. */
    fun epochMillisToZonedDateTime(epochMillis: Long, zone: ZoneId): ZonedDateTime =
        Instant.ofEpochMilli(epochMillis).atZone(zone)

    /** The day in [zoneId] on which the instant [millis] falls. */
    fun epochMillisToLocalDate(millis: Long, zoneId: ZoneId): LocalDate = util.epochMillisToLocalDate(millis, zoneId)
}
