package app.ui5

import androidx.compose.runtime.MutableState

/**
 * Whether a sheet dialog is shown. Hiding it clears [visible]; the sheet animates out and the
 * dialog is dismissed after that (DelayedDismissCoroutine).
 */
class SheetVisibilityState(
    val visible: MutableState<Boolean>,
)
