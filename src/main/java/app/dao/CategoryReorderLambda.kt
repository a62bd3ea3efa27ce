/*
 * Stores each id's list position as its category order index, issuing one update per id.
 */
package app.dao

private class CategoryReorderLambda(
    private val list: List<Int>,
    private val categoryDao: CategoryDao
) {

    public suspend operator fun invoke() {
        // For ids [7, 3], id 7 gets index 0 and id 3 gets index 1.
        list.forEachIndexed { index, id ->
            categoryDao.categoryDao.updateOrderIndex(id, index)
        }
    }

}
