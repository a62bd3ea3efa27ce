/*
 * Runs four removal steps for pageNumber through the owner's collaborators in a fixed order, then
 * returns success; any exception from a step propagates to the caller rather than becoming a
 * failed Result.
 */
package app.cards.sync

class PageResetLambda(private val owner: CardRepository, private val pageNumber: Int) {
    suspend operator fun invoke(): Result<Boolean> {
        owner.itemTransformer.deleteSubcategory(pageNumber)
        owner.sourceStore.deleteByCategory(pageNumber)
        owner.deleteRecurringTransactionsOf(pageNumber)
        owner.removeCategoryFromBudgets(pageNumber)

        return Result.success(true)
    }
}
