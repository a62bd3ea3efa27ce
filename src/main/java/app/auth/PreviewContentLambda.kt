/*
 * Provides fixed composable text lambdas: a prompt, a header, a body and a centered footer note.
 * Several read strings by raw integer resource IDs instead of named R fields.
 */
package app.auth

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import pw.mivorio.myincome.R

internal object PreviewContentLambda {
  val selectAccountPrompt: @Composable () -> Unit = {
    Text(text = stringResource(R.string.prompt_select_account))
  }

  /**
   * A raw ID only matches the resource table it was built with; if resources are renumbered,
   * different text appears or the lookup throws.
   */
  val headerText: @Composable () -> Unit = {
    Text(text = stringResource(2131886135))
  }

  val bodyText: @Composable () -> Unit = {
    Text(text = stringResource(2131886146))
  }

  // Centered small note in a horizontally padded row
  val footerText: @Composable () -> Unit = {
    Row(
      modifier = Modifier.padding(horizontal = 16.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The bodySmall style and onSurfaceVariant color mark this as secondary text;
      // TextAlign.Center centers each line within the Text's own width, visible when the note
      // wraps.
      Text(
        text = stringResource(2131886137),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall,
      )
    }
  }
}
