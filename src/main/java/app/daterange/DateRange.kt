package app.daterange

import java.time.LocalDate

/** A span of days, both ends included. */
typealias DateRange = ClosedRange<LocalDate>
