/*
 * Supplies the categories screen with live expense and income category lists, decides whether
 * another category may be created for free, and saves a new ordering of categories. Reads come
 * from the category DAO, and the premium check goes through the purchases provider.
 */
package pw.mivorio.myincome.categories.allcategories

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.TransactionType

class AllCategoriesViewModel(

    private val categoryDao: CategoryDao,
    private val purchases: PurchasesProvider

) : ViewModel() {

    /**
     * Each list is a DAO stream exposed as LiveData, so it refreshes whenever the stored
     * categories change while observed.
     */
    val expenseCategories = categoryDao.getCategoriesByType(TransactionType.EXPENSE)
        .asLiveData()

    val incomeCategories = categoryDao.getCategoriesByType(TransactionType.INCOME)
        .asLiveData()

    // Up to 8 categories are free; beyond that a premium purchase is required.
    suspend fun canCreateFreeCategory(): Boolean {
        // With 7 categories the count check passes at once; with 8 it fails, and only premium
        // allows another.
        return categoryDao.countCategories() < 8 || purchases.isPremium()
    }

    /**
     * The write runs in viewModelScope, so it is cancelled if the view model is cleared first.
     */
    fun updateCategoryListOrder(list: List<Category>) = viewModelScope.launch {
        categoryDao.updateCategoryOrder(list)
    }
}
