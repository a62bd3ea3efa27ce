/*
 * Renders one settings value as locale-aware text: kind 0 spells out firstDayOfWeek in full, while
 * any other kind formats firstDayOfYear with the pattern d MMMM, e.g. 1 April in English.
 */
package app.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

class LabelComposable(
    val filter: Loaded,
    val locale: Locale,
    val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (kind == 0) {
            Text(filter.firstDayOfWeek.getDisplayName(TextStyle.FULL, locale))
        } else {
            Text(filter.firstDayOfYear.format(DateTimeFormatter.ofPattern("d MMMM", locale)))
        }
    }
}
