/*
 * Loads the owner's state by calling its load function when collected.
 */
package app.filter

internal class AccountCollector(private val owner: FilterViewModel) {

    suspend fun collect() {
        this.owner.state.load()
    }
}
