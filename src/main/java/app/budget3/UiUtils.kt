package app.budget3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.settings.model.Settings
import java.math.BigDecimal

/** Helpers the Compose screens share for their texts. */
object UiUtils {
    /** The text of the string resource [id] in the current configuration. */
    @Composable
    fun getStringResource(id: Int): String = stringResource(id)

    /** A list holding [element] alone. */
    fun <T> singletonList2(element: T): List<T> = listOf(element)

    /** [amount] in the main currency of [settings], in its currency format. */
    fun formatCurrency(amount: BigDecimal, settings: Settings): String = app.formatting.formatCurrency(amount, settings)
}
