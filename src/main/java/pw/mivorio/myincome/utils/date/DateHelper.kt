/*
 * Works out the start and end instants of day, week, month and year periods around a date, steps a
 * period back or forward, labels periods and keeps one shared period in the default preferences.
 * The companion's rangeOf underlies the ranges: currentPeriod, the month, year and all-time
 * helpers, step and the today checks in DateUtils call it. A period saved with saveSharedPeriod
 * comes back through currentPeriod, which rebuilds calendar types around now instead of trusting
 * their saved dates. DateUtils holds the midnight reset, the weekday test, recurrence stepping and
 * period labels.
 */
package pw.mivorio.myincome.utils.date

import android.content.Context
import androidx.preference.PreferenceManager
import pw.mivorio.myincome.data.entities.Frequency
import pw.mivorio.myincome.util.filter.FilterState
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Period ranges for the date filters, and the shared period the screens keep ("shared_period_type",
 * "shared_period_start", "shared_period_end" in the default preferences; a month by default).
 */
class DateHelper(context: Context) {

    /**
     * The three shared_period keys here are the only stored state, so every DateHelper on the same
     * context sees the same period.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    /** The saved shared period, or the current month. */
    fun currentPeriod(): FilterState {
        // A missing key, or a stored name that matches no Type, falls back to the current month.
        val type = FilterState.Type.values().firstOrNull { it.name == prefs.getString(KEY_TYPE, null) }
            ?: return getDefaultFilterState()
        // Only these two types reuse a stored start. For the others, the saved dates are ignored
        // and the range is rebuilt around now, so a saved MONTH reopens on the current month.
        if (type == FilterState.Type.ALL_TIME || type == FilterState.Type.CUSTOM_RANGE) {
            val start = prefs.getLong(KEY_START, -1)
            // All time ends at the end of today rather than at the saved end, so later days are
            // included; -1 marks a value never saved.
            val end = if (type == FilterState.Type.ALL_TIME) getAllTimeRange().second.time else prefs.getLong(KEY_END, -1)
            if (start >= 0 && end >= 0) return FilterState(Date(start) to Date(end), type)
            return getDefaultFilterState()
        }
        return FilterState(rangeOf(type, Date()), type)
    }

    fun currentState(): FilterState = currentPeriod()

    fun saveSharedPeriod(state: FilterState) {
        // apply() writes to disk in the background, but a read in the same process right after it
        // already sees the new values.
        prefs.edit().putString(KEY_TYPE, state.type.name)
            .putLong(KEY_START, state.range.first.time)
            .putLong(KEY_END, state.range.second.time)
            .apply()
    }

    fun saveState(state: FilterState) = saveSharedPeriod(state)
    fun saveFilterState(state: FilterState) = saveSharedPeriod(state)

    /** The current month. */
    fun getDefaultFilterState(): FilterState = FilterState(getMonthRange(), FilterState.Type.MONTH)
    fun defaultFilterState(): FilterState = getDefaultFilterState()
    fun defaultRange(): Pair<Date, Date> = getMonthRange()

    fun getMonthRange(): Pair<Date, Date> = rangeOf(FilterState.Type.MONTH, Date())
    fun getYearRange(): Pair<Date, Date> = rangeOf(FilterState.Type.YEAR, Date())

    /** From the epoch to the end of today. */
    fun getAllTimeRange(): Pair<Date, Date> = Date(0) to rangeOf(FilterState.Type.DAY, Date()).second

    /** The period of the same type that follows [state]; all-time and custom ranges move by their length. */
    fun nextPeriod(state: FilterState): FilterState = step(state, 1)
    fun previousPeriod(state: FilterState): FilterState = step(state, -1)
    fun next(state: FilterState): FilterState = nextPeriod(state)
    fun previous(state: FilterState): FilterState = previousPeriod(state)
    fun getNextFilterState(state: FilterState): FilterState = nextPeriod(state)

    companion object {
        private const val KEY_TYPE = "shared_period_type"
        private const val KEY_START = "shared_period_start"
        private const val KEY_END = "shared_period_end"

        /** The [type] range containing [date]; weeks start on Monday. */
        fun rangeOf(type: FilterState.Type, date: Date): Pair<Date, Date> {
            // The start is the given date at midnight. The end begins as a copy so each branch can
            // move it on its own.
            val start = Calendar.getInstance().apply { time = date; DateUtils.resetCalendarTime(this) }
            val end = start.clone() as Calendar
            when (type) {
                FilterState.Type.DAY -> end.add(Calendar.DATE, 1)
                FilterState.Type.WEEK -> {
                    // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so this counts days since
                    // Monday: Monday (2) gives 0, Saturday (7) gives 5, Sunday (1) gives 6.
                    val fromMonday = (start.get(Calendar.DAY_OF_WEEK) + 5) % 7
                    start.add(Calendar.DATE, -fromMonday)
                    end.time = start.time
                    end.add(Calendar.DATE, 7)
                }
                FilterState.Type.MONTH -> {
                    start.set(Calendar.DAY_OF_MONTH, 1)
                    end.time = start.time
                    end.add(Calendar.MONTH, 1)
                }
                FilterState.Type.YEAR -> {
                    start.set(Calendar.DAY_OF_YEAR, 1)
                    end.time = start.time
                    end.add(Calendar.YEAR, 1)
                }
                // These types have no calendar length here, so the range is just the day
                // containing date.
                FilterState.Type.ALL_TIME, FilterState.Type.CUSTOM_RANGE -> end.add(Calendar.DATE, 1)
            }
            // Turns the next period's first instant into an inclusive end: March 2024 becomes 1
            // Mar 00:00:00.000 to 31 Mar 23:59:59.999.
            end.add(Calendar.MILLISECOND, -1)
            return start.time to end.time
        }

        // nextPeriod passes 1 and previousPeriod passes -1; any other value moves that many
        // periods.
        fun step(state: FilterState, direction: Int): FilterState {
            val field = when (state.type) {
                FilterState.Type.DAY -> Calendar.DATE
                // The week's Monday moves by one week, and rangeOf rebuilds the range from it, so
                // the result stays aligned to Monday.
                FilterState.Type.WEEK -> Calendar.WEEK_OF_YEAR
                FilterState.Type.MONTH -> Calendar.MONTH
                FilterState.Type.YEAR -> Calendar.YEAR
                else -> {
                    // The +1 counts the inclusive end's last millisecond. A 1 to 7 Mar range
                    // ending at 23:59:59.999 is seven days long, so the next one runs 8 to 14 Mar.
                    val length = state.range.second.time - state.range.first.time + 1
                    return FilterState(
                        Date(state.range.first.time + direction * length) to Date(state.range.second.time + direction * length),
                        state.type
                    )
                }
            }
            // Stepping from the period start, not from today, keeps the move relative to the shown
            // period. rangeOf then widens the new date to its whole period.
            val cal = Calendar.getInstance().apply { time = state.range.first; add(field, direction) }
            return FilterState(rangeOf(state.type, cal.time), state.type)
        }

        /** Label of a period: "12 Mar 2024", "11 Mar - 17 Mar 2024", "March 2024", "2024", "All time". */
        fun format(state: FilterState): String = DateUtils.getPeriodString(state)
        fun formatLabel(state: FilterState): String = format(state)
        fun formatPeriod(state: FilterState): String = format(state)

        /** Whole days from the first to the second date (their times ignored). */
        fun countDays(range: Pair<Date, Date>): Int {
            val a = Calendar.getInstance().apply { time = range.first; DateUtils.resetCalendarTime(this) }
            val b = Calendar.getInstance().apply { time = range.second; DateUtils.resetCalendarTime(this) }
            // Rounding absorbs 23- or 25-hour days at daylight-saving changes. A March range from
            // rangeOf gives 30, because the end is reset to midnight of 31 March.
            return Math.round((b.timeInMillis - a.timeInMillis) / TimeUnit.DAYS.toMillis(1).toDouble()).toInt()
        }

        fun daysBetween(range: Pair<Date, Date>): Int = countDays(range)

        fun clearTime(calendar: Calendar) = DateUtils.resetCalendarTime(calendar)
        fun atStartOfDay(calendar: Calendar) = DateUtils.resetCalendarTime(calendar)
        fun isWorkDay(date: Date): Boolean = DateUtils.isWorkDay(date)
        fun nextDate(frequency: Frequency, date: Date): Date = DateUtils.calculateNextDate(frequency, date)

        /** True for a date after today: nothing is due yet, as with a scheduled (excluded) transaction. */
        fun isExcluded(date: Date): Boolean = DateUtils.isFuture(date)
    }

    /** Calendar rules shared by the recurring transactions and the period labels. */
    object DateUtils {

        /**
         * The date and time zone stay; only the time of day becomes midnight.
         */
        fun resetCalendarTime(calendar: Calendar) {
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
        }

        /** True for a date after today. */
        fun isFuture(date: Date): Boolean = date > rangeOf(FilterState.Type.DAY, Date()).second

        /** True for a date within today. */
        fun isForRecords(date: Date): Boolean = rangeOf(FilterState.Type.DAY, Date()).let { date >= it.first && date <= it.second }

        /**
         * Any day other than Saturday or Sunday counts, with no check for holidays.
         */
        fun isWorkDay(date: Date): Boolean =
            Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_WEEK) !in listOf(Calendar.SATURDAY, Calendar.SUNDAY)

        /** The date one [frequency] after [date]; WORK_DAYS steps to the next weekday. */
        fun calculateNextDate(frequency: Frequency, date: Date): Date {
            val cal = Calendar.getInstance().apply { time = date }
            when (frequency) {
                Frequency.DAILY -> cal.add(Calendar.DATE, 1)
                // The loop always runs at least once: Friday steps past Saturday and Sunday to
                // Monday, and so does Saturday.
                Frequency.WORK_DAYS -> do cal.add(Calendar.DATE, 1) while (!isWorkDay(cal.time))
                Frequency.WEEKLY -> cal.add(Calendar.DATE, 7)
                // Calendar.add clamps the day to the new month's length, so 31 Jan becomes 28 or
                // 29 Feb.
                Frequency.MONTHLY -> cal.add(Calendar.MONTH, 1)
                Frequency.YEARLY -> cal.add(Calendar.YEAR, 1)
            }
            return cal.time
        }

        fun nextDate(frequency: Frequency, date: Date): Date = calculateNextDate(frequency, date)

        fun getPeriodString(state: FilterState): String {
            val (start, end) = state.range
            // Month names and formats follow the device's default locale at the time of the call.
            fun f(pattern: String, d: Date) = SimpleDateFormat(pattern, Locale.getDefault()).format(d)
            return when (state.type) {
                FilterState.Type.DAY -> f("d MMM yyyy", start)
                // LLLL is the stand-alone month name, the form used without a day number.
                FilterState.Type.MONTH -> f("LLLL yyyy", start)
                FilterState.Type.YEAR -> f("yyyy", start)
                FilterState.Type.ALL_TIME -> "All time"
                // Only the end carries a year, even when the range spans two years.
                FilterState.Type.WEEK, FilterState.Type.CUSTOM_RANGE -> "${f("d MMM", start)} - ${f("d MMM yyyy", end)}"
            }
        }

        fun describe(state: FilterState): String = getPeriodString(state)
    }
}
