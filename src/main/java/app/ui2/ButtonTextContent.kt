/*
 * Provides two button label lambdas for a row scope, one showing the settle confirm text and one
 * showing the cannot-confirm text, both read from string resources.
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.budget3.UiUtils
import pw.mivorio.myincome.R
import androidx.compose.material3.Text

object ButtonTextContent {

    /**
     * The confirm label is tinted with colorScheme.onSurfaceVariant.
     */
    val ButtonLabelWithValue: @Composable RowScope.() -> Unit = {
        Text(
            UiUtils.getStringResource(R.string.settle_confirm_button_confirm),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }

    /**
     * Uses the surrounding content color rather than a fixed tint.
     */
    val ButtonLabelEmpty: @Composable RowScope.() -> Unit = {
        Text(UiUtils.getStringResource(R.string.settle_confirm_button_cannot_confirm))
    }

}
