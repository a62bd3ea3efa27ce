package app.dao

/**
 * Suspending block that walks [items] in order and stores each value with
 * its position through [repository]'s DAO.
 */
class BatchUploadRunner(
    private val items: List<Int>,
    private val repository: SubcategoryDao,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Positions are list indexes starting at 0. An empty list writes nothing.
        items.forEachIndexed { index, item ->
            repository.dao.updatePosition(index, item)
        }
    }
}
