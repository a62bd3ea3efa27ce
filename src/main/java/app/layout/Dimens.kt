package app.layout

import androidx.compose.ui.unit.dp

/** Spacing shared by the Compose screens. */
object Dimens {
    /** Space between a screen's content and its left and right edges. */
    val horizontalPadding = 16.dp
}
