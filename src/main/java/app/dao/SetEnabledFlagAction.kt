/*
 * Copies the lock preference into the appLocked key.
 */
package app.dao

import androidx.datastore.preferences.core.MutablePreferences
import app.preferences.PreferenceKeys

class SetEnabledFlagAction(
    private val preferences: MutablePreferences
) {
    suspend operator fun invoke(settings: MutablePreferences) {
        // A missing or false lock value stores false.
        settings[PreferenceKeys.appLocked] = preferences[PreferenceKeys.lockAppPreference] == true
    }
}
