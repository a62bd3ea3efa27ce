/*
 * Holds the insert, update and four RecurringTransactionForm adapters for one database, and saves
 * subcategory arrays through SaveSubcategoriesCallable. The save runs the callable directly when
 * db.m() and db.j() both return true. Otherwise it runs it inside withContext, on the y2.B_2.c
 * element's a or on Z5.a_2.q(database).
 */
package app.transactions3

import app.data.entity.SubcategoryEntity
import app.ui.screens3.SubcategoryInsertionAdapter
import app.ui.screens3.SubcategoryUpdateAdapter
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import y2.u_2

class SubcategoryDao(val db: u_2) {
    val insertionAdapter = SubcategoryInsertionAdapter(db, 7)

    val updateAdapter = SubcategoryUpdateAdapter(db, 1)

    /**
     * These four adapters share one class and differ only in the integer passed with db.
     */
    val archiveAdapter = RecurringTransactionForm(db, 1)

    val clearAdapter = RecurringTransactionForm(db, 2)

    val moveAdapter = RecurringTransactionForm(db, 3)

    val resetAdapter = RecurringTransactionForm(db, 4)

    suspend fun saveSubcategories(subcategories: Array<out SubcategoryEntity>): Any? {
        val callable = SaveSubcategoriesCallable(this, subcategories, 0)
        val database = db
        // Run directly when the database allows it, otherwise switch to its dispatcher
        return if (database.m() && database.j()) {
            callable.call()
        } else {
            val element = coroutineContext[y2.B_2.c]
            withContext(element?.a ?: Z5.a_2.q(database)) { callable.call() }
        }
    }
}
