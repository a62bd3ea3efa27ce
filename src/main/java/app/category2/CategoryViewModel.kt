package app.category2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.category.Category
import app.repository.ItemMapper
import app.repository.ItemTransformer
import app.repository.SourceStore
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * The category form's view model, for the category of the route's categoryId (none: a new
 * category). Its actions are the extension functions beside it (fetchCategory, insertCategory, ...).
 */
class CategoryViewModel(
    savedStateHandle: SavedStateHandle,
    val categoryDao: ItemMapper,
    val subcategoryDao: ItemTransformer,
    val transactionRepository: SourceStore,
) : ViewModel() {
    /** The id of the category being edited; null while creating one. */
    val selectedCategoryId: Int? = savedStateHandle["categoryId"]

    /** The stored category, read once; null for a new category. */
    val categoryFlow: Deferred<Category?> = viewModelScope.async { fetchCategory() }
}
