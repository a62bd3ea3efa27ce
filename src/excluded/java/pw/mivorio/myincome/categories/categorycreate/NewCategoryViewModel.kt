package pw.mivorio.myincome.categories.categorycreate

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.billing.PurchasesProvider
import c.a.a.i0.k.NewCategoryError
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.entities.Subcategory

class NewCategoryViewModel(
    val categoryDao: CategoryDao,
    purchases: PurchasesProvider
) : u.p.j0() {

    /**
     * New categories start as expenses.
     */
    val typeSelection = u.p.b0_2(TransactionType.EXPENSE)
    val typeSelectionLive: LiveData<TransactionType> = typeSelection

    /**
     * The default icon and colour; the colour must stay in a form Color.parseColor accepts.
     */
    val iconPairMutable = u.p.b0_2(Pair("ic_shopping_4", "#ef5350"))
    val iconPair: LiveData<Pair<String, String>> = iconPairMutable

    /**
     * Starts empty, so h0 leaves the adapter untouched until subcategories are added.
     */
    var subcategories: List<Subcategory> = emptyList()

    val errorEvent = u.p.b0_2<NewCategoryError>()
    val error: LiveData<NewCategoryError> = errorEvent

    val savedEvent = u.p.b0_2<Boolean>()
    val saved: LiveData<Boolean> = savedEvent

    val premium: LiveData<Boolean> = purchases.premium.asLiveData()
}
