/*
 * Registers an AuthStateListener that sends auth changes into the given producer. It then suspends
 * in awaitClose until the producer closes or is cancelled, and at that point removes the listener.
 */
package app.dao

import app.auth.AuthUser
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class AuthStateCollector(
    private val authRepository: AuthRepositoryImpl
) {
    suspend fun collect(producer: ProducerScope<AuthUser?>) {
        val listener = AuthStateListener(producer)

        authRepository.firebaseAuth.addAuthStateListener(listener)

        producer.awaitClose {
            authRepository.firebaseAuth.removeAuthStateListener(listener)
        }
    }
}
