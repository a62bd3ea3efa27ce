package app.category2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cards.sync.ItemScheduler
import app.cards.sync.ItemSyncer
import app.category.Category
import app.category.CategoryType
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.repository.SourceStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The category form's view model, for the category of the route's categoryId (none: a new
 * category). Its actions are the extension functions beside it (fetchCategory, insertCategory, ...).
 */
class CategoryViewModel(
    savedStateHandle: SavedStateHandle,
    val categoryDao: ItemMapper,
    val subcategoryDao: ItemTransformer,
    val transactionRepository: SourceStore,
    val itemSyncer: ItemSyncer,
    val itemScheduler: ItemScheduler,
) : ViewModel() {
    /** The id of the category being edited; null while creating one. */
    val selectedCategoryId: Int? = savedStateHandle["categoryId"]

    /** The route's category type (a CategoryType name); null when none was given. */
    val categoryType: CategoryType? = savedStateHandle.get<String>("categoryType")?.let { CategoryType.valueOf(it) }

    /** The form's values; null until loadCategoryInput fills them. */
    val inputState = MutableStateFlow<CategoryInput?>(null)

    /** The stored category, read once; null for a new category. */
    val categoryFlow: Deferred<Category?> = viewModelScope.async { fetchCategory() }

    /** Whether checkCategoryUsed's run of itemScheduler succeeded; false until one does. */
    val usedState = MutableStateFlow(false)
}
