/*
 * Draws the localized sign-in label as text inside a row, such as a button's content.
 */
package backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import pw.mivorio.myincome.R

@Composable
fun RowScope.SignInButton() {
    Text(text = stringResource(R.string.sign_in))
}
