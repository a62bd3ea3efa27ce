/*
 * Gathers the results of advancing every auto-confirmed, unfinished recurring transaction whose
 * scheduled date is on or before a given day. For each one, it first steps through the schedule on
 * copies to count the overdue occurrences, then calls the advancer that many times with the
 * record's id.
 */
package app.recurring2

import app.dao.RecurringTransactionDao
import app.util.addPeriod
import app.util.isRepeatEnded
import java.time.LocalDate

internal class RecurringDueCollector(
    private val repository: RecurringTransactionDao,
    private val advancer: RecurrenceAdvancer
) {
    suspend fun collectDueOccurrences(today: LocalDate): List<Int> {
        val occurrences = mutableListOf<Int>()
        repository.getAllRecurringTransactions()
            .filter { it.autoConfirmation && it.finishedDate == null && it.scheduledDate <= today }
            .forEach { recurringTransaction ->

                // 1. Count the occurrences due from the scheduled date up to today
                var dueCount = 0
                var tempRec = recurringTransaction
                // Copies keep the stored record unchanged; if addPeriod adds seven days and the
                // date is ten days before today, the loop counts two occurrences.
                while (!isRepeatEnded(tempRec) && tempRec.scheduledDate <= today) {
                    tempRec = tempRec.copy(
                        scheduledDate = addPeriod(tempRec),
                        finishedCount = tempRec.finishedCount + 1,
                    )
                    dueCount++
                }

                // 2. Advance the counter once per due occurrence
                repeat(dueCount) {
                    // Failed advances are skipped, so the list can be shorter than the total due
                    // count.
                    advancer.advance(recurringTransaction.id, null).onSuccess { occurrences.add(it) }
                }
            }
        return occurrences
    }
}
