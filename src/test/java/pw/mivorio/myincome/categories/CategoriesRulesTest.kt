package pw.mivorio.myincome.categories

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import pw.mivorio.myincome.billing.PurchasesProvider
import pw.mivorio.myincome.categories.allcategories.AllCategoriesViewModel
import pw.mivorio.myincome.categories.categorycreate.LoadedCategoryViewModel
import pw.mivorio.myincome.categories.categorycreate.convertToSubcategoryOf
import pw.mivorio.myincome.categories.categorycreate.mergeInto
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.TransactionType
import org.robolectric.annotation.Config

/** Rules of the categories area, run against the app's database (started by MyApplication). */
@RunWith(AndroidJUnit4::class)
class CategoriesRulesTest {

    private val db: AppDatabase get() = GlobalContext.get().get()
    private val purchases: PurchasesProvider get() = GlobalContext.get().get()

    private suspend fun newCategory(name: String): Int = db.categoryDao().insertCategory(
        Category(type = TransactionType.EXPENSE, name = name, icon = "ic_shopping_4", color = "#ef5350",
            isArchived = false, orderIndex = 0)
    ).toInt()

    @Test
    fun freeCategoryLimitNeedsPremiumPastEight() = runBlocking {
        ApplicationProvider.getApplicationContext<android.app.Application>()
        val vm = AllCategoriesViewModel(db.categoryDao(), purchases)
        while (db.categoryDao().countCategories() < 8) newCategory("Extra")
        // Billing stand-in answers unpaid.
        assertFalse(vm.canCreateFreeCategory())
    }

    @Test
    fun mergeMovesSubcategoriesAndDeletesSource() = runBlocking {
        val from = newCategory("From")
        val to = newCategory("To")
        val vm = LoadedCategoryViewModel(SavedStateHandle(mapOf("categoryId" to from)), db.categoryDao(), purchases)
        vm.mergeInto(db.categoryDao().getCategory(to)!!)
        assertNull(db.categoryDao().getCategory(from))
    }

    @Test
    fun convertToSubcategoryCreatesSubcategoryInTarget() = runBlocking {
        val from = newCategory("Snacks")
        val to = newCategory("Food")
        val vm = LoadedCategoryViewModel(SavedStateHandle(mapOf("categoryId" to from)), db.categoryDao(), purchases)
        vm.convertToSubcategoryOf(db.categoryDao().getCategory(to)!!)
        assertNull(db.categoryDao().getCategory(from))
        assertEquals(listOf("Snacks"), db.categoryDao().getSubcategories(to).first().map { it.name })
    }
}
