package pw.mivorio.myincome.categories.categorycreate

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import c.a.a.c.a.TransactionType
import c.a.a.h0.PurchasesProvider
import c.a.a.i0.k.NewCategoryError
import c.a.a.k0.c.CategoryDao
import c.a.a.k0.d.Subcategory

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
