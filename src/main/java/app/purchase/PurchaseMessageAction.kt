/*
 * Shows a snackbar when the loaded state carries a message, then reports that message as handled.
 */
package app.purchase

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import pw.mivorio.myincome.R

internal suspend fun PurchaseMessageAction(
    state: LoadedState,
    snackbarHostState: SnackbarHostState,
    context: Context,
    onMessageDismiss: () -> Unit
) {          state.message?.let {
    when (it) {
        BackupSettings.Default -> {
            snackbarHostState.showSnackbar(
                context.getString(R.string.all_purchases_restored_successfully)
            )
            // showSnackbar suspends until the snackbar is dismissed, so this runs only after the
            // message has been shown.
            onMessageDismiss()
        }
    }
}
}
