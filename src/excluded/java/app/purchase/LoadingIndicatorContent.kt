/*
 * Draws a small spinning progress indicator in the accent colour, centred horizontally at the top
 * of a column, with a gap below it. It is an AnimatedVisibilityScope extension, so it can only be
 * called inside an animated visibility block.
 */
package app.purchase

import Y.Q_2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.colors.AppColors

@Composable
internal fun AnimatedVisibilityScope.LoadingIndicatorContent() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 24 dp size with a 2 dp stroke keeps the spinner compact.
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = AppColors.current.accent,
            strokeWidth = 2.dp
        )
        // Leaves space beneath the spinner.
        Spacer(Modifier.size(Q_2.g))
    }
}
