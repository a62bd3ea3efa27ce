package pw.mivorio.myincome.utils

import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Play In-App Review: [prepare] requests the review info, which the transaction sheet uses to
 * launch the review flow when it closes.
 */
class InAppReviewManager(context: Context) {
    val reviewManager: ReviewManager = ReviewManagerFactory.create(context.applicationContext)
    var reviewInfo: ReviewInfo? = null

    suspend fun prepare() {
        reviewInfo = suspendCancellableCoroutine { continuation ->
            reviewManager.requestReviewFlow().addOnCompleteListener { task ->
                continuation.resume(if (task.isSuccessful) task.result else null)
            }
        }
    }
}
