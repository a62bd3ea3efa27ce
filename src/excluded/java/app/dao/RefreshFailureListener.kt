package app.dao

import app.token.TokenRefreshSession
import app.token.TokenRefresher
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.FirebaseNetworkException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Failure listener serving two callers, selected by [kind]:
 *
 * - `0`: [target] is a waiting [Continuation], which is resumed with `false`.
 * - any other value: [target] is a [TokenRefreshSession]. On
 *   [FirebaseNetworkException] the refresh delay of its [TokenRefresher] is
 *   doubled (30 s up to 960 s, where it stays; any other value falls back to
 *   30 s) and the next refresh is posted after that delay. Other failures
 *   are ignored.
 */
class RefreshFailureListener(
    private val target: Any,
    private val kind: Int,
) : OnFailureListener {

    /**
     * Kind 0 resumes on any exception. For other kinds, failures that are not network failures do
     * nothing, so no retry is posted.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            0 -> {
                // If target does not match kind, the cast throws ClassCastException.
                @Suppress("UNCHECKED_CAST")
                (target as Continuation<Boolean>).resume(false)
            }
            else -> if (e is FirebaseNetworkException) {
                val logger = TokenRefresher.logger
                logger.e("Failure to refresh token; scheduling refresh after failure")

                val tokenRefresher = (target as TokenRefreshSession).refresher as TokenRefresher
                // The delay steps 30→60→120→240→480→960 and then stays at 960. Any other value,
                // such as 45, resets it to 30.
                tokenRefresher.durationSeconds = when (tokenRefresher.durationSeconds.toInt()) {
                    30, 60, 120, 240, 480 -> 2L * tokenRefresher.durationSeconds
                    960 -> 960L
                    else -> 30L
                }

                // This is an absolute wall-clock time. For example, a 120 s delay gives now +
                // 120000 ms.
                tokenRefresher.timestamp = tokenRefresher.durationSeconds * 1000L + System.currentTimeMillis()

                logger.e("Scheduling refresh for ${tokenRefresher.timestamp}")
                tokenRefresher.handler.postDelayed(tokenRefresher.refreshTask, tokenRefresher.durationSeconds * 1000L)
            }
        }
    }
}
