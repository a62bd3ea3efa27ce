/*
 * Turns the view model's current auth error into a snackbar, then calls onDone. Network and
 * temporary errors show an indefinite snackbar with a dismiss action that triggers onDismiss.
 * Other errors show a default-duration message, and a failed accounts fetch also sets showDialog.
 * Because showSnackbar suspends, onDone runs only after the snackbar closes.
 */
package app.auth

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableState
import android.content.Context
import pw.mivorio.myincome.R

private suspend fun SignInErrorEffect(
  viewModel: SignInViewModel,
  snackbarHostState: SnackbarHostState,
  context: Context,
  onDismiss: () -> Unit,
  onDone: () -> Unit,
  showDialog: MutableState<Boolean>,
) {
  when (viewModel.error) {
    // With no error nothing is shown, and control falls straight through to onDone.
    null -> {}

    AuthError.NetworkError -> {
      val result =
        snackbarHostState.showSnackbar(
          message = context.getString(R.string.error_network_try_again),
          actionLabel = context.getString(R.string.action_dismiss),
          duration = SnackbarDuration.Indefinite,
        )
      when (result) {
        // Dismissed is returned when the snackbar closes without its action; this extra dismiss
        // then acts on whatever snackbar is current, if any.
        SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
        SnackbarResult.ActionPerformed -> onDismiss()
      }
    }

    AuthError.TemporaryError -> {
      val result =
        snackbarHostState.showSnackbar(
          message = context.getString(R.string.error_try_again_later),
          actionLabel = context.getString(R.string.action_dismiss),
          duration = SnackbarDuration.Indefinite,
        )
      when (result) {
        SnackbarResult.Dismissed -> snackbarHostState.currentSnackbarData?.dismiss()
        SnackbarResult.ActionPerformed -> onDismiss()
      }
    }

    AuthError.SessionExpired ->
      snackbarHostState.showSnackbar(
        message = context.getString(R.string.error_session_expired_try_later),
      )

    AuthError.ProfileLoadFailed ->
      snackbarHostState.showSnackbar(
        message = context.getString(R.string.error_cannot_load_profile),
      )

    AuthError.RequestFailed ->
      snackbarHostState.showSnackbar(
        message = context.getString(2131886148),
      )

    AuthError.AccountsFetchFailed -> {
      // The flag is set before the snackbar suspends, so the dialog can appear while the message
      // is still showing.
      showDialog.value = true
      snackbarHostState.showSnackbar(
        message = context.getString(R.string.error_cannot_fetch_accounts),
      )
    }

    AuthError.AccountUnavailable ->
      snackbarHostState.showSnackbar(
        message = context.getString(2131886141),
      )
  }
  // This runs after every branch, including null, and only once any snackbar has returned.
  onDone()
}
