/*
 * Emitting removes the given query through the owner's item remover.
 */
package app.calendar2

class ValueEmitter(
    private val owner: OverviewViewModel,
    private val query: String,
) {

    suspend fun emit() {
        owner.itemRemover.removeItem(query)
    }
}
