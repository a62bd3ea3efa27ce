package app.colors

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/** Colour roles of the app that Material's colour scheme has under other names. */
@Immutable
data class AppColorRoles(
    /** Text of an action that deletes something. */
    val destructiveText: Color,
)

object AppColors {
    /** The custom colours of the current [AppTheme]. */
    @Composable
    fun colors(): CustomColors = LocalCustomColors.current

    /** The roles taken from the current Material colour scheme. */
    @Composable
    fun current(): AppColorRoles = AppColorRoles(destructiveText = MaterialTheme.colorScheme.error)
}
