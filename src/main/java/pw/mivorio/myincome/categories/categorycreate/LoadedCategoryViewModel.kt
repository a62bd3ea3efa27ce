/*
 * Loads one stored category, picked by the categoryId saved-state argument, and exposes its fields
 * as LiveData for a screen to observe. The init block reads the category once from CategoryDao and
 * fills type, name, icon and color, and archive state, or sets notFound when no row matches.
 * Subcategories and purchase status stream from flows tied to viewModelScope. Suspend helpers ask
 * the dao about the free subcategory limit and other categories of the same type.
 */
package pw.mivorio.myincome.categories.categorycreate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import pw.mivorio.myincome.billing.BillingRepository
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoadedCategoryViewModel(
    savedStateHandle: SavedStateHandle,
    val categoryDao: CategoryDao,
    purchases: PurchasesProvider
) : ViewModel() {

    /**
     * checkNotNull throws IllegalStateException when the saved state has no categoryId, so the
     * view model cannot be built without one.
     */
    var categoryId: Int = checkNotNull(savedStateHandle["categoryId"])

    val categoryType: MutableLiveData<TransactionType> = MutableLiveData()

    val name: MutableLiveData<String> = MutableLiveData()
    val nameLive: LiveData<String> = name

    val iconAndColor: MutableLiveData<Pair<String, String>> = MutableLiveData()
    val iconAndColorLive: LiveData<Pair<String, String>> = iconAndColor

    val isArchived: MutableLiveData<Boolean> = MutableLiveData()
    val isArchivedLive: LiveData<Boolean> = isArchived

    /**
     * Declared after categoryId, so the query uses the id already read; changing categoryId later
     * does not re-query.
     */
    val subcategories: LiveData<List<Subcategory>> =
        categoryDao.getSubcategoriesFlow(categoryId).asLiveData()

    val notFound = MutableLiveData(false)
    val notFoundLive: LiveData<Boolean> = notFound

    val purchased: LiveData<Boolean> =
        (purchases as BillingRepository).purchasedFlow().asLiveData(viewModelScope.coroutineContext)

    init {
        viewModelScope.launch {
            // Runs asynchronously, so the fields above stay empty until this lookup returns.
            val cat = categoryDao.getCategoryById(categoryId)
            if (cat != null) {
                categoryType.value = cat.type
                name.value = cat.name
                iconAndColor.value = Pair(cat.icon, cat.color)
                isArchived.value = cat.isArchived
            } else {
                notFound.value = true
            }
        }
    }

    // Without a purchase, a category may hold fewer than two subcategories
    suspend fun canCreateFreeSubcategory(): Boolean =
        categoryDao.countSubcategories(categoryId) < 2

    suspend fun getMergeableCategories(): List<Category> {
        // Null until the init lookup finishes, so an earlier call gets an empty list.
        val type = categoryType.value ?: return emptyList()
        // first() takes a single snapshot of the flow instead of observing it, and the loaded
        // category itself is dropped.
        return categoryDao.getCategoriesByType(type).first().filter { it.id != categoryId }
    }

    fun updateSubcategory(subcategory: Subcategory): Job = viewModelScope.launch {
        categoryDao.updateSubcategory(subcategory)
    }

}
