/*
 * Writes each recurring transaction id's list position as its order index, one update per id.
 */
package app.dao

class RecurringOrderUpdater(
    private val items: List<Int>,
    private val owner: RecurringTransactionDao
) {
    suspend fun updateOrder() {
        items.forEachIndexed { index, id ->
            owner.dao.updateRecurringTransactionOrder(id, index)
        }
    }
}
