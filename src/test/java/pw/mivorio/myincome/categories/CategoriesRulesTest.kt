/*
 * Checks where a category's subcategories and transactions end up when the category is merged into
 * another, turned into a subcategory, loses a subcategory that becomes a category, or is deleted.
 * Each test inserts expense categories, subcategories and transactions through the container's
 * DAOs and gets the ids back. It then runs one of the edit screen's operations on a
 * LoadedCategoryViewModel, built by editing() and waited on until it has loaded. Last, it reads
 * each transaction back as a pair of category id and subcategory id.
 */
package pw.mivorio.myincome.categories

import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import pw.mivorio.myincome.appContainer
import pw.mivorio.myincome.categories.categorycreate.LoadedCategoryViewModel
import pw.mivorio.myincome.categories.categorycreate.convertSubcategoryToCategory
import pw.mivorio.myincome.categories.categorycreate.convertToSubcategoryOf
import pw.mivorio.myincome.categories.categorycreate.deleteCategory
import pw.mivorio.myincome.categories.categorycreate.mergeInto
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import java.math.BigDecimal
import java.util.Date

/** Where a category's transactions go when it is merged, converted or deleted. */
@RunWith(AndroidJUnit4::class)
class CategoriesRulesTest {

    /**
     * Getters, so each access goes through the current application context and its container.
     */
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val categoryDao: CategoryDao get() = context.appContainer.get()
    private val transactionDao: TransactionDao get() = context.appContainer.get()

    private fun category(name: String) = runBlocking {
        // The DAO returns the new row id as a Long, which is narrowed to Int as entity ids are.
        categoryDao.insertCategory(Category(TransactionType.EXPENSE, name, "ic_shopping_4", "#ef5350", false, 0)).toInt()
    }

    private fun subcategory(categoryId: Int, name: String) = runBlocking {
        categoryDao.insertSubcategory(Subcategory(categoryId, name, "ic_shopping_4", "#ef5350", false, 0)).toInt()
    }

    private fun transaction(categoryId: Int, subcategoryId: Int?) = runBlocking {
        // Each transaction is an expense of 10 at rate 1, dated now, with account id 1 and the
        // given category and subcategory.
        transactionDao.insert(Transaction(TransactionType.EXPENSE, BigDecimal.TEN, BigDecimal.ONE, Date(), null,
            false, 1, categoryId, subcategoryId, null)).toInt()
    }

    /**
     * Reads the transaction back, failing on !! if it is gone, and reduces it to its category and
     * subcategory ids.
     */
    private fun stored(id: Int) = runBlocking { transactionDao.getTransaction(id)!! }.let { it.categoryId to it.subcategoryId }

    /** The edit screen's view model, once it has loaded the category. */
    private fun editing(categoryId: Int) =
        LoadedCategoryViewModel(SavedStateHandle(mapOf("categoryId" to categoryId)), categoryDao, context.appContainer.get())
            .also { vm -> repeat(50) { if (vm.categoryType.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } } }

    @Test
    fun mergeMovesSubcategoriesAndTransactionsKeepingTheirSubcategory() {
        val from = category("Taxi")
        val to = category("Transport")
        val night = subcategory(from, "Night")
        val tx = transaction(from, night)
        val target = runBlocking { categoryDao.getCategory(to) }
        // The operation runs on the loaded view model of the source category, with the target
        // category object.
        runBlocking { editing(from).mergeInto(target) }
        // After a merge the source category no longer exists.
        assertNull(runBlocking { categoryDao.getCategoryById(from) })
        // The transaction moves to the target category and keeps its Night subcategory.
        assertEquals(to to night, stored(tx))
        // Night now belongs to the target and is its only subcategory.
        assertEquals(listOf(night), runBlocking { categoryDao.getSubcategories(to) }.map { it.id })
    }

    @Test
    fun convertToSubcategoryMovesAllItsTransactionsUnderTheNewSubcategory() {
        val from = category("Snacks")
        val to = category("Groceries")
        val own = transaction(from, null)
        val ofSub = transaction(from, subcategory(from, "Chips"))
        val target = runBlocking { categoryDao.getCategory(to) }
        // The source category becomes a new subcategory of Groceries.
        runBlocking { editing(from).convertToSubcategoryOf(target) }
        // single() fails unless exactly one subcategory was created under the target.
        val created = runBlocking { categoryDao.getSubcategories(to) }.single()
        assertEquals("Snacks", created.name)
        // A transaction that had no subcategory gets the new one.
        assertEquals(to to created.id, stored(own))
        // A transaction in the old Chips subcategory also lands under the new subcategory; Chips
        // does not survive.
        assertEquals(to to created.id, stored(ofSub))
        // The source keeps no subcategories.
        assertEquals(0, runBlocking { categoryDao.countSubcategories(from) })
    }

    @Test
    fun subcategoryTurnedIntoCategoryTakesItsTransactions() {
        val parent = category("Home")
        val sub = subcategory(parent, "Garden")
        val tx = transaction(parent, sub)
        val vm = editing(parent)
        runBlocking { vm.convertSubcategoryToCategory(categoryDao.getSubcategories(parent).single()) }
        // last() picks the most recently listed category named Garden, the one just created.
        val garden = runBlocking { categoryDao.getCategories() }.last { it.name == "Garden" }
        // The transaction moves to the new category, and its subcategory becomes null.
        assertEquals(garden.id to null, stored(tx))
        // The parent has lost its only subcategory.
        assertEquals(0, runBlocking { categoryDao.countSubcategories(parent) })
    }

    @Test
    fun deletedCategoryLeavesItsTransactionsWithoutCategory() {
        val gone = category("Old")
        val tx = transaction(gone, subcategory(gone, "Older"))
        // deleteCategory runs on the loaded view model, with no confirmation step at this level.
        runBlocking { editing(gone).deleteCategory() }
        assertNull(runBlocking { categoryDao.getCategoryById(gone) })
        // Both the category and the subcategory of the transaction are cleared, while the
        // transaction itself remains.
        assertEquals(null to null, stored(tx))
        assertEquals(0, runBlocking { categoryDao.countSubcategories(gone) })
    }
}
