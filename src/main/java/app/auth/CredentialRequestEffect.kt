/*
 * Runs one credential request through the Credential Manager, reads a Google ID token from the
 * result and passes it to onSuccess. On failure it clears the loading flag and shows a snackbar
 * chosen by the failure kind. It suspends until the request finishes and, on errors, until the
 * snackbar closes.
 */
package app.auth

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import pw.mivorio.myincome.R

private suspend fun CredentialRequestEffect(
  credentialManager: CredentialManager,
  context: Context,
  request: GetCredentialRequest,
  onSuccess: (String) -> Unit,
  snackbarHostState: SnackbarHostState,
  loading: MutableState<Boolean>,
) {
  try {
    val result = credentialManager.getCredential(context, request)
    // Parsing the returned data bundle can throw; such a failure is caught by the generic
    // Exception branch below.
    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(result.credential.data)
    // The loading flag is not reset on this path.
    onSuccess(googleIdTokenCredential.idToken)
  } catch (e: GetCredentialCancellationException) {
    loading.value = false
    snackbarHostState.showSnackbar(
      message = context.getString(R.string.error_sign_in_cancelled),
    )
  } catch (e: NoCredentialException) {
    loading.value = false
    snackbarHostState.showSnackbar(
      message = context.getString(R.string.error_no_account_found),
    )
  } catch (e: Exception) {
    // This catch-all must stay after the two specific catches, because Kotlin matches catch
    // clauses in order.
    loading.value = false
    snackbarHostState.showSnackbar(
      message = context.getString(R.string.error_sign_in_failed),
    )
  }
}
