/*
 * Saves the given card list through the repository's card store, suspending until the save
 * returns.
 */
package home

suspend fun HomeViewModel.reorderCards(cards: List<Any>): Unit {
  repository.cardStore.saveCards(cards)
}
