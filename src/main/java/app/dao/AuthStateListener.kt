/*
 * Turns each Firebase auth-state callback into an AuthUser, or null when no user is signed in, and
 * sends it to the producer channel.
 */
package app.dao

import app.auth.AuthUser
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope

class AuthStateListener(
    private val producer: ProducerScope<AuthUser?>
) : FirebaseAuth.AuthStateListener {

    override fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        val cachedUser = firebaseAuth.currentUser

        val user = cachedUser?.let {
            AuthUser(
                id = it.uid,
                email = it.email,
                isVerified = it.isEmailVerified
            )
        }

        // trySend never suspends, which suits this non-suspending callback. If the channel is
        // closed or full, the value is dropped.
        producer.trySend(user)
    }
}
