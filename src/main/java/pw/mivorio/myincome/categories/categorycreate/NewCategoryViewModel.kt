/*
 * Holds the state of the new-category screen: the selected transaction type, the icon name and
 * colour pair, the subcategory list, and error and saved signals. Each value is exposed as a
 * mutable LiveData for writers and as a read-only LiveData view of the same object for the
 * fragment's observers.
 */
package pw.mivorio.myincome.categories.categorycreate

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.TransactionType

class NewCategoryViewModel(
    val categoryDao: CategoryDao,
    purchases: PurchasesProvider
) : ViewModel() {

    val typeSelection = MutableLiveData(TransactionType.EXPENSE)
    val typeSelectionLive: LiveData<TransactionType> = typeSelection

    /**
     * The first element names a drawable looked up by reflection, and the second is a colour
     * string.
     */
    val iconPairMutable = MutableLiveData(Pair("ic_shopping_4", "#ef5350"))
    val iconPair: LiveData<Pair<String, String>> = iconPairMutable

    /**
     * Starts empty, so onResume leaves the adapter untouched until subcategories are added.
     */
    var subcategories: List<Subcategory> = emptyList()

    val errorEvent = MutableLiveData<NewCategoryError>()
    val error: LiveData<NewCategoryError> = errorEvent

    val savedEvent = MutableLiveData<Boolean>()
    val saved: LiveData<Boolean> = savedEvent

    /**
     * The purchases flow converted to LiveData.
     */
    val premium: LiveData<Boolean> = purchases.premium.asLiveData()
}
