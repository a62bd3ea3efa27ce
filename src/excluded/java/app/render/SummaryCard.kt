/*
 * Lays out a summary block as a column: a top row holding a header and a trailing action, then a
 * padded content area. Window insets padding goes onto the caller's modifier, which is then passed
 * through b_2.j. The header and the action each get their own theme content color, and the header
 * also gets a text style.
 */
package app.render

import C4.b_2
import Y.A6_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val spacing: Float = 4f

@Composable
fun renderSummary(
    modifier: Modifier,
    header: @Composable () -> Unit,
    action: @Composable (Modifier) -> Unit = {},
    content: @Composable () -> Unit,
    windowInsets: WindowInsets = A6_2.b()
) {
    Column(
        modifier = b_2.j(modifier.windowInsetsPadding(windowInsets)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Top padding sits outside the fixed height, so the row takes 8 + 48 = 56 dp vertically,
        // with 4 dp of padding on each side.
        Row(
            modifier = Modifier
                .padding(horizontal = spacing.dp)
                .padding(top = 8.dp)
                .height(48.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CompositionLocalProvider(
                LocalContentColor provides MaterialTheme.colorScheme.q,
                LocalTextStyle provides MaterialTheme.typography.g
            ) {
                header()
            }

            // Trailing action slot, tinted with its own content color
            Box(modifier = Modifier.padding(end = spacing.dp)) {
                CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.s) {
                    // The action receives a fresh Modifier, not the one passed to renderSummary.
                    action(Modifier)
                }
            }
        }

        // Content is inset 4 dp at the start and 8 dp at the end.
        Box(modifier = Modifier.padding(start = 4.dp, end = 8.dp)) {
            content()
        }
    }
}
