package app.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The signed-in Firebase user (null when signed out), for the cloud backup. */
class AuthRepository(private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()) {

    private val user = MutableStateFlow(firebaseAuth.currentUser)

    fun getAuthStateFlow(): StateFlow<FirebaseUser?> = user.asStateFlow()

    fun signOut() {
        firebaseAuth.signOut()
        user.value = firebaseAuth.currentUser
    }
}
