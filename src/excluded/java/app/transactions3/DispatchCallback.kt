/*
 * Picks a TransactionDao loader by mi: 0 loads accounts, 1 subcategories, any other value
 * categories.
 */
package app.transactions3

import r.m_2

class DispatchCallback(
    val dao: TransactionDao,
    val mi: Int
) : Function1<m_2, Unit> {
    override fun invoke(it: m_2) {
        when (mi) {
            0 -> dao.loadAccounts(it)
            1 -> dao.loadSubcategories(it)
            else -> dao.loadCategories(it)
        }
    }
}
