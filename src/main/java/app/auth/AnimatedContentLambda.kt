/*
 * Provides reusable composable lambdas for button content: an underlined remove label and a small
 * progress spinner meant for animated visibility. Holding them as object properties means each
 * lambda is created once and shared by every caller.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import pw.mivorio.myincome.R

internal object AnimatedContentLambda {
  // Content of the remove TextButton
  val removeButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.action_remove),
      color = MaterialTheme.colorScheme.onSurface,
      textDecoration = TextDecoration.Underline,
    )
  }

  // Content of the AnimatedVisibility: small spinner followed by a spacer
  val progressIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    Row(modifier = Modifier) {
      // A 16 dp size with a 2 dp stroke keeps the spinner small enough to sit inline with button
      // text.
      CircularProgressIndicator(
        modifier = Modifier.size(16.dp),
        strokeWidth = 2.dp,
      )
      // Button icon spacing separates the spinner from whatever follows this row, the same way a
      // leading icon would be spaced.
      Spacer(Modifier.size(ButtonDefaults.IconSpacing))
    }
  }
}
