package app.ui5

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffectScope

/**
 * Variant 0 handles a back press on the dialog; any other variant shows the
 * dialog from a DisposableEffect and dismisses it on dispose.
 */
class BackHandlerOrEffect(
    val dialog: ContentDialog,
    val variant: Int,
) : (Any?) -> Any {
    override fun invoke(receiver: Any?): Any {
        when (variant) {
            0 -> {
                // A receiver of the wrong type for the variant throws ClassCastException.
                receiver as OnBackPressedCallback
                // When dismissOnBackPress is false, the press does nothing.
                if (dialog.properties.dismissOnBackPress) {
                    dialog.onDismissRequest()
                }
                return Unit
            }

            else -> {
                receiver as DisposableEffectScope
                dialog.show()
                // The dialog is dismissed when the effect leaves composition or its keys change.
                return receiver.onDispose { dialog.dismiss() }
            }
        }
    }
}
