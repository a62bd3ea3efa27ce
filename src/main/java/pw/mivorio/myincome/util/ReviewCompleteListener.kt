package pw.mivorio.myincome.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import pw.mivorio.myincome.utils.InAppReviewManager

/** A review flow is shown once: the prepared review info is dropped when the flow ends. */
class ReviewCompleteListener(private val reviewHelper: InAppReviewManager) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        reviewHelper.reviewInfo = null
    }
}
