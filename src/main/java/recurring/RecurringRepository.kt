package recurring

import app.recurring2.RecurringDueCollector
import kotlinx.coroutines.CancellationException
import java.time.LocalDate

/** The recurring transactions' jobs that the workers run. */
class RecurringRepository internal constructor(
    private val dueCollector: RecurringDueCollector,
) {
    /**
     * Records every occurrence of the auto-confirmed recurring transactions due up to [today] and
     * gives the ids of the transactions recorded; a failure when collecting them threw.
     */
    suspend fun collectDueOccurrences(today: LocalDate): Result<List<Int>> = try {
        Result.success(dueCollector.collectDueOccurrences(today))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
}
