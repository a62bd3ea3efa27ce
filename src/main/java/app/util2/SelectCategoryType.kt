package app.util2

import app.category.CategoryType
import kotlinx.coroutines.CoroutineScope

// Persists the chosen category type through the view model's store.
public class SelectCategoryType(
    public val viewModel: CategoryBreakdownViewModel,
    public val categoryType: CategoryType,
) {
    /**
     * Forwards to the store, suspending in the caller's coroutine.
     */
    public suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.store.updateCategoryType(categoryType)
    }
}
