package app.transactions.filter

import java.time.LocalDate

/** The days a transactions filter covers ([dateRange], both ends included) and its kind ([label]). */
data class DateRangeFilter(
    val label: DateRangeLabel,
    val dateRange: ClosedRange<LocalDate>,
) {
    /** An ALL_TIME filter lets every transaction through, whatever its [dateRange]. */
    val allTime: Boolean
        get() = label == DateRangeLabel.ALL_TIME

    companion object {
        /**
         * All time; its range runs from the epoch to the last day of a four-digit year, so each end
         * converts to epoch milliseconds.
         */
        @JvmField
        val DEFAULT = DateRangeFilter(DateRangeLabel.ALL_TIME, LocalDate.EPOCH..LocalDate.of(9999, 12, 31))

        @JvmStatic
        fun create(label: DateRangeLabel, dateRange: ClosedRange<LocalDate>): DateRangeFilter =
            DateRangeFilter(label, dateRange)

        /** [filter] with its label, over [dateRange]. */
        @JvmStatic
        fun withDateRange(filter: DateRangeFilter, dateRange: ClosedRange<LocalDate>): DateRangeFilter =
            filter.copy(dateRange = dateRange)
    }
}
