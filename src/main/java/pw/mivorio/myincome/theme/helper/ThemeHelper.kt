/*
 * Maps the stored dark-theme flag to the app-wide AppCompat night mode: dark gives MODE_NIGHT_YES,
 * anything else MODE_NIGHT_NO.
 */
package pw.mivorio.myincome.theme.helper

import androidx.appcompat.app.AppCompatDelegate
import pw.mivorio.myincome.prefs.PrefsHelper

/** Applies the stored light/dark choice to the app. */
class ThemeHelper(private val prefsHelper: PrefsHelper) {
    fun applyTheme() {
        AppCompatDelegate.setDefaultNightMode(
            if (prefsHelper.isThemeDark()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
