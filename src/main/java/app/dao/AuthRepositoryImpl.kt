package app.dao

import app.auth.AuthUser
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Firebase sign-in state as a flow of the signed-in user (null when signed out). */
class AuthRepositoryImpl(val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance()) {

    val authState: Flow<AuthUser?> = callbackFlow { AuthStateCollector(this@AuthRepositoryImpl).collect(this) }
}
