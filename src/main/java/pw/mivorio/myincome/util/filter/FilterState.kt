package pw.mivorio.myincome.util.filter

import java.util.Date

/**
 * A period filter: the date [range] (start of the first day to end of the last day) and its
 * [type]. [period], [periodType] and [dateRange] are the same values under the names callers use.
 */
data class FilterState(val range: Pair<Date, Date>, val type: Type) {

    val period: Type get() = type
    val periodType: Type get() = type
    val dateRange: Pair<Date, Date> get() = range

    enum class Type { DAY, WEEK, MONTH, YEAR, ALL_TIME, CUSTOM_RANGE }

    /** The [Type] values under the name `FilterState.Period`. */
    object Period {
        val DAY = Type.DAY
        val WEEK = Type.WEEK
        val MONTH = Type.MONTH
        val YEAR = Type.YEAR
        val ALL_TIME = Type.ALL_TIME
        val CUSTOM_RANGE = Type.CUSTOM_RANGE
    }
}
