package app.dao

import app.category.CategoryType
import app.currency.CurrencyCode
import app.currency.CurrencyTable
import app.currency.Defaults
import app.preferences.PreferenceKeys
import app.repository.CurrencyRepository
import app.settings.model.QueueMode
import app.settings.model.Settings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.io.IOException
import java.time.temporal.WeekFields
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Preference-backed settings store. Exposes the mapped settings flow,
 * the single-value preference writers, and the first-launch seeding of
 * locale-based defaults.
 */
class SettingsSync(val host: DataStore<Preferences>) : CurrencyRepository {

    /**
     * An IOException while reading ends this flow without emitting a value. Any other exception is
     * rethrown to the collector.
     */
    override val store: Flow<Settings> =
        host.data
            .catch { exception -> if (exception !is IOException) throw exception }
            .map { prefs -> prefs.toCurrencyShape() }

    /** [store] with each value wrapped, as the categories breakdown reads it (data.settings). */
    val data: Flow<SettingsData> get() = store.map { SettingsData(it) }

    /** The recurring transactions' sort order, again whenever it changes. */
    val sortOrder: Flow<QueueMode>
        get() = store.map { it.state.recurringTransactionsSortOrder }.distinctUntilChanged()

    override suspend fun forSortOrder(sortOrder: QueueMode) {
        host.edit { prefs ->
            prefs[PreferenceKeys.recurringSortOrder] = sortOrder.name
        }
    }

    override suspend fun updateCategoryType(type: CategoryType) {
        host.edit { prefs ->
            prefs[PreferenceKeys.categoriesDefaultTransactionType] = type.name
        }
    }

    /**
     * On first launch, seeds the locale's currency and week start where they are
     * not set yet and marks the defaults as initialized. Always applies the stored
     * preferences afterwards and returns the first mapped settings value.
     */
    suspend fun applyLocaleDefaults(): Settings {
        // This one snapshot drives every null check below. Values written during this call are not
        // seen by those checks.
        val prefs = host.data.first()
        // The flag is written only after both seeds. If this stops before then, the next launch
        // seeds again, and fields already set are left alone.
        if (prefs[PreferenceKeys.defaultPreferencesInitialized] != true) {

            // Set locale-appropriate currency if not already set
            if (prefs[PreferenceKeys.currencyPreference] == null) {
                val localeCurrency = try {
                    // Currency.getInstance throws for a locale without a country. That case falls
                    // to the catch and uses the default.
                    val code = Currency.getInstance(Locale.getDefault()).currencyCode
                    require(code.length == 3 && code.uppercase() == code) {
                        "Currency code must be 3 uppercase letters, got: $code"
                    }
                    // A valid code that is not in CurrencyTable also falls back to
                    // Defaults.currencyCode.
                    if (CurrencyCode(code) in CurrencyTable.currenciesByCode) code else Defaults.currencyCode
                } catch (e: Exception) {
                    Defaults.currencyCode
                }
                setCurrency(localeCurrency)
            }

            // Set locale-appropriate week start if not already set
            if (prefs[PreferenceKeys.firstDayOfWeek] == null) {
                val localeWeekStart = try {
                    // Any failure in the week lookup falls back to Defaults.firstDayOfWeek.
                    WeekFields.of(Locale.getDefault()).firstDayOfWeek
                } catch (e: Exception) {
                    Defaults.firstDayOfWeek
                }
                host.edit { prefs ->
                    prefs.setFirstDayOfWeek(localeWeekStart)
                }
            }

            // Mark defaults initialized so we don't override user changes
            host.edit { prefs ->
                prefs[PreferenceKeys.defaultPreferencesInitialized] = true
            }
        }

        host.edit { SetEnabledFlagAction(prefs.toMutablePreferences())(it) }

        // This runs after all writes, so the value returned reflects the seeded defaults.
        return store.first()
    }

    override suspend fun setDebugLogging(enabled: Boolean) {
        host.edit { prefs ->
            prefs.setDebugLogging(enabled)
        }
    }

    suspend fun setAutoSync(enabled: Boolean) {
        host.edit { prefs ->
            prefs.setAutoSync(enabled)
        }
    }

    /** Whether the automatic backup waits for an unmetered (Wi-Fi) network. */
    suspend fun setWifiOnly(enabled: Boolean) {
        host.edit { prefs ->
            prefs[PreferenceKeys.backupAutoOverWifiOnly] = enabled
        }
    }

    suspend fun setCurrency(value: String) {
        host.edit { prefs ->
            prefs.setCurrency(value)
        }
    }

    /** Stores when the user was last asked for a review (epoch millis), as settings.system.lastReminder reads it. */
    suspend fun saveReviewRequestTime(millis: Long) {
        host.edit { prefs ->
            prefs[PreferenceKeys.lastReviewRequestTime] = millis
        }
    }
}

/** One value of [SettingsSync.data]: the stored settings. */
data class SettingsData(val settings: Settings)
