/*
 * Lays out content inside a row depending on the variant: variant 2 wraps it in a padded,
 * weighted, top-start Box, and every other variant emits it directly.
 */
package app.colors

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.layout.Dimens

@Composable
fun RowScope.ThemedContentLambda(
    variant: Int,
    content: @Composable () -> Unit
) {
    when (variant) {
        // weight(1f) only exists in RowScope, so this function has to be declared as an extension
        // on it.
        2 -> Box(
            modifier = Modifier
                .padding(horizontal = Dimens.horizontalPadding)
                .padding(start = 8.dp)
                .weight(1f),
            contentAlignment = Alignment.TopStart,
            content = { content() }
        )
        else -> content()
    }
}
