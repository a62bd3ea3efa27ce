/*
 * Holds two composable row contents for text buttons: one shows the ok string and one shows the
 * cancel string. Both use the theme's onSurfaceVariant color.
 */
package app.ui.textbutton

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import pw.mivorio.myincome.R
import app.budget3.UiUtils

object TextButtonLabel {

    val primary: @Composable RowScope.() -> Unit = {
        Text(
            text = UiUtils.getStringResource(R.string.ok),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }

    val secondary: @Composable RowScope.() -> Unit = {
        Text(
            text = UiUtils.getStringResource(R.string.cancel),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
