/*
 * Supplies button content that renders one fixed string resource as text inside ButtonScope.
 */
package app.ui4

import androidx.compose.runtime.Composable
import app.R
import app.ui.layout.ButtonScope
import app.ui.layout.Text
import app.ui.picker.getStringResource

internal val ButtonTextContent: @Composable ButtonScope.() -> Unit = {
    Text(
        text = getStringResource(
            resInt = (R.string.finance_composable_findpaymentmethodsscreen_kt_f0cf6426),
        ),
    )
}
