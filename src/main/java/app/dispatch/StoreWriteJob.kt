/*
 * Shows the fixed message as a snackbar. run suspends until the snackbar is dismissed.
 */
package app.dispatch

import androidx.compose.material3.SnackbarHostState

class StoreWriteJob(private val snackbarHostState: SnackbarHostState, private val message: String) {

    suspend fun run() {
        snackbarHostState.showSnackbar(message)
    }
}
