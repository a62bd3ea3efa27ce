package app.recurring3

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/** The locale the app is shown in: the first application locale, else the device's. */
fun getCurrentLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
