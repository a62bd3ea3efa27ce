/*
 * Passes the category id to itemSyncer.syncItem and does nothing else.
 */
package app.category2

suspend fun CategoryViewModel.deleteCategory(categoryId: Int) {
	itemSyncer.syncItem(categoryId)
}
