/*
 * Saves the current time as the review request time, then asks the Play review manager for a
 * review flow and passes the resulting task, with the activity, to a completion listener.
 */
package app.transaction

import android.app.Activity
import app.dao.SettingsSync
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

internal suspend fun TransactionFormViewModel.requestInAppReview(activity: Activity) {
    val host = repository as SettingsSync
    host.saveReviewRequestTime(System.currentTimeMillis())
    // Uses the application context, or the tracker's own context when that is null.
    val analyticsContext = analyticsTracker.context.applicationContext
        ?: analyticsTracker.context
    val manager = ReviewManagerFactory.create(analyticsContext)
    val token: Task<ReviewInfo> = manager.requestReviewFlow()
    token.addOnCompleteListener(ReviewCompleteListener(manager, activity))
}
