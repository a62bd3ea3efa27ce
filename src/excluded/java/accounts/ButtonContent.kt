/*
 * Supplies a composable row body that shows the localized create string as plain text, for use as
 * button content.
 */
package accounts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal object ButtonContent : (@Composable RowScope.() -> Unit) {
    @Composable
    override fun invoke(scope: RowScope) {
        Text(stringResource(R.string.create))
    }
}
