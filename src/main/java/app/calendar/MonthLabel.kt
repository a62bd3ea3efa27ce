/*
 * Shows the full month name for a month number from 1 to 12 in the given locale; Month.of throws
 * for any other number.
 */
package app.calendar

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

class MonthLabel(
    val month: Int,
    val locale: Locale
) {
    @Composable
    operator fun invoke() {
        val monthName = Month.of(month).getDisplayName(TextStyle.FULL, locale)
        Text(monthName)
    }
}
