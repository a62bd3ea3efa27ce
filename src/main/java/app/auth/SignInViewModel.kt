package app.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * Signs in with the Google ID token that CredentialRequestEffect hands to its onSuccess. [error]
 * holds the last failure for SignInErrorEffect, and each new sign-in clears it.
 */
class SignInViewModel(private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()) : ViewModel() {

    var error: AuthError? by mutableStateOf(null)
        private set

    fun signIn(idToken: String) {
        error = null
        viewModelScope.launch {
            try {
                firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null)).await()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error = AuthError.RequestFailed
            }
        }
    }
}
