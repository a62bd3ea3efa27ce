/*
 * Writes each template id's list position as its order index, one update per id.
 */
package app.dao

class TemplateOrderUpdater(
    private val items: List<Int>,
    private val owner: TemplateDao,
) {
    suspend fun updateOrder() {
        items.forEachIndexed { index: Int, id: Int ->
            owner.dao.updateTemplateItemOrder(id, index)
        }
    }
}
