package app.export

import app.settings.model.Date
import app.transactions.filter.DateRangeLabel
import java.time.LocalDate
import periods.rangeFor as periodRange

/** Date ranges of the period labels, as the date settings (week, month and year start) set them. */
object ExportStatementMapper {
    /**
     * The period of [label] holding [today] (see periods.rangeFor); CUSTOM has no range of its own
     * and gets the month's.
     */
    @JvmStatic
    fun rangeFor(label: DateRangeLabel, dateSettings: Date, today: LocalDate = LocalDate.now()): ClosedRange<LocalDate> =
        periodRange(if (label == DateRangeLabel.CUSTOM) DateRangeLabel.MONTH else label, dateSettings, today)
}
