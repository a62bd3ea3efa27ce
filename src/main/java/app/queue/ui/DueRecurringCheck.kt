/*
 * Suspending callable that asks the view model's scheduler to advanceOne using the stored day
 * offset and today's date.
 */
package app.queue.ui

import java.time.LocalDate

class DueRecurringCheck(
    private val viewModel: RecurringTransactionsViewModel,
    private val dayOffset: Int,
) {
    suspend operator fun invoke() {
        viewModel.scheduler.advanceOne(
            dayOffset,
            LocalDate.now(),
        )
    }
}
