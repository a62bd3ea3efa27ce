package app.auth

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in Firebase user (null when signed out), for the cloud backup. */
class AuthRepository(private val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()) {

    /** The user signed in at the time of the call (a sign-in after the repository was built counts). */
    fun getAuthStateFlow(): StateFlow<FirebaseUser?> = MutableStateFlow(firebaseAuth.currentUser)

    fun signOut() = firebaseAuth.signOut()
}
