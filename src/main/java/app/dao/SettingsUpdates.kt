/*
 * Each writer captures its value when constructed and writes it into the given MutablePreferences
 * only when invoked, so an instance can be built ahead of time and handed to an edit call. Every
 * invocation sets one key and replaces whatever was stored there before. None of them reads or
 * checks the current preferences.
 */
package app.dao

import androidx.datastore.preferences.core.MutablePreferences
import pw.mivorio.myincome.domain.model.CurrencyFormat
import app.preferences.PreferenceKeys
import app.settings.model.AppStartDestination
import app.settings.model.TransactionsViewMode
import app.transaction2.TransactionType2
import app.transactions.filter.DateRangeLabel
import java.time.DayOfWeek
import java.time.MonthDay
import kotlinx.serialization.json.Json

// Single-setting writers for SettingsSync.host.edit: each stores one value as toCurrencyShape reads it.

class AppStartDestinationUpdate(private val destination: AppStartDestination) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The name is what enumOr matches on read; renaming a constant makes stored values fall
        // back to DASHBOARD.
        prefs[PreferenceKeys.appStartScreenName] = destination.name
    }
}

/** Stores the format as JSON. */
class CurrencyFormatUpdate(private val format: CurrencyFormat) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Encoded with the default Json, the same configuration the reader decodes with; text that
        // fails to decode reads back as the comma-dot default format.
        prefs[PreferenceKeys.currencyFormat] = Json.encodeToString(CurrencyFormat.serializer(), format)
    }
}

class DefaultTransactionTypeUpdate(private val type: TransactionType2) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.defaultTransactionType] = type.name
    }
}

/** Stores the day as given; the reader does not check its range. */
class FirstDayOfMonthUpdate(private val day: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // A stored 31, for example, stays 31; MonthSplitter clamps it to 30 in a 30-day month.
        prefs[PreferenceKeys.firstDayOfMonth] = day
    }
}

class FirstDayOfWeekUpdate(private val day: DayOfWeek) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Goes through setFirstDayOfWeek, so this writer and its direct callers store the same key
        // in the same form.
        prefs.setFirstDayOfWeek(day)
    }
}

/** Stores the day in ISO form ("--03-15"). */
class FirstDayOfYearUpdate(private val day: MonthDay) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // MonthDay.toString gives exactly the form MonthDay.parse accepts on read, so the value
        // survives a round trip.
        prefs[PreferenceKeys.firstDayOfYear] = day.toString()
    }
}

class ShowTransactionTimeUpdate(private val show: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.showTransactionTime] = show
    }
}

class TransactionsViewModeUpdate(private val mode: TransactionsViewMode) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.transactionsViewMode] = mode.name
    }
}

/** Stores the label the transactions filter's date range starts with. */
class AdvanceDateRange(private val label: DateRangeLabel) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.startDateRangeLabel] = label.name
    }
}

/** Stores the transactions search history (newest first as given). */
class SettingsUpdate(private val searchHistory: Set<String>) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // Replaces the whole stored set rather than adding to it, so the caller passes the full
        // history each time.
        prefs[PreferenceKeys.transactionsSearchHistory] = searchHistory
    }
}
