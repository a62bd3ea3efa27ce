/*
 * Runs one migration step over stored preferences, and the constructor's version number picks its
 * behavior. Version 0 drops a dark-theme entry. Version 1 rewrites legacy numeric and string
 * settings into named or typed values and stamps version 3. Any other version turns the stored
 * currency-format name into a JSON-encoded CurrencyFormat and stamps version 4. Each apply edits a
 * copy of the input and returns the built copy, and every branch throws ClassCastException if the
 * input is not MutablePreferences.
 */
package app.settings2

import app.currency.CurrencyDefaults
import app.datastore.MutablePreferences
import app.format.CurrencyFormat
import app.format.SeparatorStyle
import app.json.JsonConverter
import app.migration.MigrationContext
import app.migration.MigrationStep
import app.preferences.PreferenceKeys
import app.reminders.createLabelKey
import app.reminders.labelFromName
import app.reminders.nameToLabel
import java.time.LocalTime
import java.time.MonthDay

class PreferenceMigration(private val version: Int) : MigrationStep {

    override fun cleanUp() {}

    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    override suspend fun shouldApply(data: Any): Boolean {
        return when (version) {
            // Version 0 applies only while the dark-theme key exists, and its apply removes that
            // key, so it does not run twice.
            0 -> (data as MutablePreferences).preferencesMap.containsKey(nameToLabel("dark_theme_preference"))
            1 -> !(data as MutablePreferences).preferencesMap.containsKey(createLabelKey("preferences_version"))
            else -> (data as MutablePreferences).get(PreferenceKeys.preferencesVersion) == 3
        }
    }

    override fun apply(data: Any, context: MigrationContext): Any {
        return when (version) {
            0 -> run {
                val m = (data as MutablePreferences).copy()
                m.remove(nameToLabel("dark_theme_preference"))
                m.build()
            }

            1 -> run {
                val oldPreferences = (data as MutablePreferences)
                val m = oldPreferences.copy()

                // Legacy numeric ids become format names: for example, 8 becomes BLANK_COMMA_SIGN,
                // while 7 or any unlisted number falls to BLANK_POINT_SIGN. The numeric entry is
                // then removed.
                val currencyFormatLabel = createLabelKey("currency_format_id")
                (oldPreferences.get(currencyFormatLabel) as Number?)?.let { formatId ->
                    m[labelFromName("currency_format")] = when (formatId.toInt()) {
                        1 -> "SIGN_COMMA_POINT"
                        2 -> "SIGN_POINT_COMMA"
                        3 -> "SIGN_BLANK_POINT"
                        4 -> "SIGN_BLANK_COMMA"
                        5 -> "COMMA_POINT_SIGN"
                        6 -> "POINT_COMMA_SIGN"
                        8 -> "BLANK_COMMA_SIGN"
                        else -> "BLANK_POINT_SIGN"
                    }
                    m.remove(currencyFormatLabel)
                }

                // Ids 2 to 4 map to named screens, while 1 or any other number becomes DASHBOARD.
                // The numeric entry is dropped afterwards.
                val startScreenLabel = createLabelKey("start_screen_id")
                (oldPreferences.get(startScreenLabel) as Number?)?.let { startScreenId ->
                    m[labelFromName("app_start_screen_name")] = when (startScreenId.toInt()) {
                        2 -> "CATEGORIES"
                        3 -> "ANALYTICS"
                        4 -> "TRANSACTIONS"
                        else -> "DASHBOARD"
                    }
                    m.remove(startScreenLabel)
                }

                (oldPreferences.get(labelFromName("first_day_of_week")) as String?)?.let { firstDayOfWeek ->
                    m[labelFromName("first_day_of_week")] = when (firstDayOfWeek) {
                        "2" -> "MONDAY"
                        "3" -> "TUESDAY"
                        "4" -> "WEDNESDAY"
                        "5" -> "THURSDAY"
                        "6" -> "FRIDAY"
                        "7" -> "SATURDAY"
                        else -> "SUNDAY"
                    }
                }

                (oldPreferences.get(labelFromName("first_day_of_month")) as String?)?.let { firstDayOfMonth ->
                    m.remove(labelFromName("first_day_of_month"))
                    // The text entry is removed and replaced by an Int under a key from
                    // createLabelKey. For example, "15" becomes 15, while non-numeric text takes
                    // firstDayOfMonth from the CurrencyDefaults calendar settings.
                    m[createLabelKey("first_day_of_month")] = when (val dayOfMonth = firstDayOfMonth.toIntOrNull()) {
                        is Int -> dayOfMonth
                        null -> run {
                            CurrencyDefaults.instance.settings.calendar.firstDayOfMonth
                        }
                    }
                }

                (oldPreferences.get(labelFromName("first_day_of_year")) as String?)?.let { firstDayOfYear ->
                    val monthDay = firstDayOfYear.split("/")
                    // Stored text is day/month, so "25/12" becomes MonthDay.of(12, 25) and is
                    // written back as "--12-25". A missing part, a non-number or an impossible
                    // date such as "30/2" throws and is caught, and the CurrencyDefaults
                    // firstDayOfYear is written instead.
                    m[labelFromName("first_day_of_year")] = when (val dayOfYear = try {
                        MonthDay.of(monthDay[1].toInt(), monthDay[0].toInt())
                    } catch (e: Exception) {
                        null
                    }) {
                        is MonthDay -> dayOfYear.toString()
                        null -> run {
                            CurrencyDefaults.instance.settings.calendar.firstDayOfYear.toString()
                        }
                    }
                }

                val notificationsLabel = labelFromName("notifications")
                (oldPreferences.get(notificationsLabel) as String?)?.let { notifications ->
                    val timeParts = try {
                        // Text such as "8:05" becomes [8, 5]. If a part is not a number, the hour
                        // and minute of the CurrencyDefaults notification time are used.
                        notifications.split(":").map { it.toInt() }
                    } catch (e: Exception) {
                        CurrencyDefaults.instance.settings.notifications.time.let { listOf(it.hour, it.minute) }
                    }
                    // For example, [8, 5] is written as "08:05" under the new notifications_time
                    // key, and the old entry is then removed.
                    m[labelFromName("notifications_time")] = LocalTime.of(timeParts[0], timeParts[1]).toString()
                    m.remove(notificationsLabel)
                }

                // Version 3 is the stored value that the later step's shouldApply checks for.
                m.setInt(
                    PreferenceKeys.preferencesVersion,
                    3
                )
                m.build()
            }

            else -> run {
                val oldPreferences = (data as MutablePreferences)
                val m = oldPreferences.copy()

                val currencyFormatLabel = PreferenceKeys.currencyFormat
                val currencyFormat = (oldPreferences.get(currencyFormatLabel) as String?) ?: "BLANK_POINT_SIGN"

                // Each name encodes a separator style and a sign position. For example,
                // SIGN_POINT_COMMA gives DOT_COMMA with the sign as prefix, and COMMA_POINT_SIGN
                // falls to COMMA_DOT as a suffix. A missing name counts as BLANK_POINT_SIGN, which
                // gives SPACE_DOT with a suffix.
                val currencySetup = CurrencyFormat(
                    separatorStyle = when (currencyFormat) {
                        "BLANK_POINT_SIGN", "SIGN_BLANK_POINT" -> SeparatorStyle.SPACE_DOT
                        "POINT_COMMA_SIGN", "SIGN_POINT_COMMA" -> SeparatorStyle.DOT_COMMA
                        "BLANK_COMMA_SIGN", "SIGN_BLANK_COMMA" -> SeparatorStyle.SPACE_COMMA
                        else -> SeparatorStyle.COMMA_DOT
                    },
                    isPrefix = when (currencyFormat) {
                        "SIGN_POINT_COMMA", "SIGN_COMMA_POINT", "SIGN_BLANK_COMMA", "SIGN_BLANK_POINT" -> true
                        else -> false
                    },
                    isSpaceEnabled = false
                )
                m[currencyFormatLabel] = JsonConverter.instance.encodeToString(CurrencyFormat.serializer(), currencySetup)

                // Once version 4 is stored, this step's shouldApply, which requires 3, is false
                // afterwards.
                m.setInt(
                    PreferenceKeys.preferencesVersion,
                    4
                )
                m.build()
            }
        }
    }
}
