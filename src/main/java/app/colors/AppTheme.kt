package app.colors

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/** The locale dates and amounts are formatted in: the first locale of the configuration. */
val LocalLocale = compositionLocalOf<Locale> { Locale.getDefault() }

/** The app's own colours beside Material's scheme; [AppTheme] provides them. */
val LocalCustomColors = staticCompositionLocalOf { customColors(darkTheme = false) }

/** Income/expense, warning and premium colours, and the palette of a progress from low to high. */
private fun customColors(darkTheme: Boolean) = CustomColors(
    positive = if (darkTheme) Color(0xFF81C784) else Color(0xFF2E7D32),
    negative = if (darkTheme) Color(0xFFE57373) else Color(0xFFC62828),
    warning = if (darkTheme) Color(0xFFFFB74D) else Color(0xFFEF6C00),
    premium = Color(0xFFFFC107),
    onPremium = Color(0xFF1F1B16),
    progressPalette = listOf(
        Color(0xFF43A047), Color(0xFF7CB342), Color(0xFFC0CA33), Color(0xFFFDD835),
        Color(0xFFFFB300), Color(0xFFFB8C00), Color(0xFFF4511E), Color(0xFFE53935),
    ),
)

/** The Compose screens' theme: Material 3 light or dark, the custom colours and the locale. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val locale = ConfigurationCompat.getLocales(LocalConfiguration.current)[0] ?: Locale.getDefault()
    MaterialTheme(colorScheme = if (darkTheme) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(
            LocalCustomColors provides customColors(darkTheme),
            LocalLocale provides locale,
            content = content,
        )
    }
}
