/*
 * Runs a prepared template query on the TransactionDao's database and turns the cursor into a
 * TemplateEntity, an Int, or a list of TransactionWithDetails. The list path reads the cursor
 * twice. The first pass collects account, transfer-account, category and subcategory ids into four
 * keyed maps. The DAO's fetch methods then fill those maps, and the second pass builds each
 * template and attaches its related rows. Every path closes its cursor in a finally block, and
 * every row's type text goes through dao.stringToTransactionType.
 */
package app.transactions3

import androidx.lifecycle.l0_2
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.SubcategoryEntity
import app.data.entity.TemplateEntity
import relation.TransactionWithDetails
import java.util.concurrent.Callable

/**
 * Runs a template query chosen by [mode]: 0 and 2 read a single template, 1 reads a single
 * integer, any other mode reads all matching templates together with their related rows.
 * Modes 2 and 3 release [query] when collected instead of after the call.
 */
class TransactionQuery2(
    val dao: TransactionDao,
    val query: y2.x_2,
    val mode: Int,
) : Callable<Any?> {

    override fun call(): Any? {
        return when (mode) {
            // Only the first row is read: further rows are ignored, and an empty result gives
            // null. Ca.b_2.o is called once per column name, before any row is read.
            0 -> {
                val database = dao.database
                val cursor = Da.a_2.C(database, query, false)
                try {
                    val idColumn = Ca.b_2.o(cursor, "id")
                    val nameColumn = Ca.b_2.o(cursor, "name")
                    val typeColumn = Ca.b_2.o(cursor, "type")
                    val amountColumn = Ca.b_2.o(cursor, "amount")
                    val accountIdColumn = Ca.b_2.o(cursor, "accountId")
                    val transferToAccountIdColumn = Ca.b_2.o(cursor, "transferToAccountId")
                    val categoryIdColumn = Ca.b_2.o(cursor, "categoryId")
                    val subcategoryIdColumn = Ca.b_2.o(cursor, "subcategoryId")
                    val noteColumn = Ca.b_2.o(cursor, "note")
                    val orderIndexColumn = Ca.b_2.o(cursor, "orderIndex")
                    if (cursor.moveToFirst()) {
                        val id = cursor.getInt(idColumn)
                        val name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                        // A stored type other than INCOME, EXPENSE or TRANSFER throws here. The
                        // finally still closes the cursor and calls query.e().
                        val type = dao.stringToTransactionType(cursor.getString(typeColumn))
                        // A template's amount may be null: the result of l0_2.m is passed on as it
                        // is. TransactionDao instead throws when an account's balance comes back
                        // null.
                        val amount = l0_2.m(
                            if (cursor.isNull(amountColumn)) null else cursor.getString(amountColumn)
                        )
                        // Each nullable id is checked with isNull first, so a SQL NULL becomes
                        // Kotlin null rather than a number read by getInt.
                        val accountId = if (cursor.isNull(accountIdColumn)) null else cursor.getInt(accountIdColumn)
                        val transferToAccountId = if (cursor.isNull(transferToAccountIdColumn)) null else cursor.getInt(transferToAccountIdColumn)
                        val categoryId = if (cursor.isNull(categoryIdColumn)) null else cursor.getInt(categoryIdColumn)
                        val subcategoryId = if (cursor.isNull(subcategoryIdColumn)) null else cursor.getInt(subcategoryIdColumn)
                        val note = if (cursor.isNull(noteColumn)) null else cursor.getString(noteColumn)
                        val orderIndex = cursor.getInt(orderIndexColumn)
                        // These arguments follow TemplateEntity's parameter order (id, orderIndex,
                        // type, …), not the order of the column lookups above. Both must be kept
                        // in step when fields change.
                        TemplateEntity(
                            id, orderIndex, type, accountId, transferToAccountId,
                            categoryId, subcategoryId, name, note, amount
                        )
                    } else {
                        null
                    }
                } finally {
                    // The cursor is closed before query.e() is called, and in this mode both
                    // happen on every exit.
                    cursor.close()
                    query.e()
                }
            }
            1 -> {
                val database = dao.database
                val cursor = Da.a_2.C(database, query, false)
                try {
                    // Returns the first column of the first row as an Int. Example: one row
                    // holding 42 gives 42, while no rows or a NULL value gives null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getInt(0) else null
                } finally {
                    cursor.close()
                    query.e()
                }
            }
            // Reads the row the same way as mode 0, but the finally below only closes the cursor;
            // query.e() is left to finalize.
            2 -> {
                val cursor = Da.a_2.C(dao.database, query, false)
                try {
                    val idColumn = Ca.b_2.o(cursor, "id")
                    val nameColumn = Ca.b_2.o(cursor, "name")
                    val typeColumn = Ca.b_2.o(cursor, "type")
                    val amountColumn = Ca.b_2.o(cursor, "amount")
                    val accountIdColumn = Ca.b_2.o(cursor, "accountId")
                    val transferToAccountIdColumn = Ca.b_2.o(cursor, "transferToAccountId")
                    val categoryIdColumn = Ca.b_2.o(cursor, "categoryId")
                    val subcategoryIdColumn = Ca.b_2.o(cursor, "subcategoryId")
                    val noteColumn = Ca.b_2.o(cursor, "note")
                    val orderIndexColumn = Ca.b_2.o(cursor, "orderIndex")
                    if (cursor.moveToFirst()) {
                        val id = cursor.getInt(idColumn)
                        val name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                        val type = dao.stringToTransactionType(cursor.getString(typeColumn))
                        val amount = l0_2.m(
                            if (cursor.isNull(amountColumn)) null else cursor.getString(amountColumn)
                        )
                        val accountId = if (cursor.isNull(accountIdColumn)) null else cursor.getInt(accountIdColumn)
                        val transferToAccountId = if (cursor.isNull(transferToAccountIdColumn)) null else cursor.getInt(transferToAccountIdColumn)
                        val categoryId = if (cursor.isNull(categoryIdColumn)) null else cursor.getInt(categoryIdColumn)
                        val subcategoryId = if (cursor.isNull(subcategoryIdColumn)) null else cursor.getInt(subcategoryIdColumn)
                        val note = if (cursor.isNull(noteColumn)) null else cursor.getString(noteColumn)
                        val orderIndex = cursor.getInt(orderIndexColumn)
                        TemplateEntity(
                            id, orderIndex, type, accountId, transferToAccountId,
                            categoryId, subcategoryId, name, note, amount
                        )
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                }
            }
            else -> {
                val database = dao.database
                // database.c() is paired with database.k() in the outer finally. database.q() is
                // reached only after the second pass ends, so an exception in either pass goes to
                // k() without q() having run.
                database.c()
                try {
                    val cursor = Da.a_2.C(database, query, true)
                    try {
                        val idColumn = Ca.b_2.o(cursor, "id")
                        val nameColumn = Ca.b_2.o(cursor, "name")
                        val typeColumn = Ca.b_2.o(cursor, "type")
                        val amountColumn = Ca.b_2.o(cursor, "amount")
                        val accountIdColumn = Ca.b_2.o(cursor, "accountId")
                        val transferToAccountIdColumn = Ca.b_2.o(cursor, "transferToAccountId")
                        val categoryIdColumn = Ca.b_2.o(cursor, "categoryId")
                        val subcategoryIdColumn = Ca.b_2.o(cursor, "subcategoryId")
                        val noteColumn = Ca.b_2.o(cursor, "note")
                        val orderIndexColumn = Ca.b_2.o(cursor, "orderIndex")
                        // Transfer accounts get their own map even though they come from the same
                        // accounts table. Account ids and transfer-account ids are therefore
                        // fetched and looked up apart, and fetchAccounts runs twice.
                        val accountMap = r.m_2<AccountEntity?>()
                        val transferAccountMap = r.m_2<AccountEntity?>()
                        val categoryMap = r.m_2<CategoryEntity?>()
                        val subcategoryMap = r.m_2<SubcategoryEntity?>()
                        // First pass: collect the keys of all related rows.
                        while (cursor.moveToNext()) {
                            // Keys are read with getLong for the maps, while the entity fields use
                            // getInt. Each id that is not null is added with a null value.
                            // Example: a row with accountId 5, transferToAccountId 9 and no
                            // category adds 5 to accountMap and 9 to transferAccountMap only.
                            val accountKey = if (cursor.isNull(accountIdColumn)) null else cursor.getLong(accountIdColumn)
                            if (accountKey != null) {
                                accountMap.g(null, accountKey)
                            }
                            val transferAccountKey = if (cursor.isNull(transferToAccountIdColumn)) null else cursor.getLong(transferToAccountIdColumn)
                            if (transferAccountKey != null) {
                                transferAccountMap.g(null, transferAccountKey)
                            }
                            val categoryKey = if (cursor.isNull(categoryIdColumn)) null else cursor.getLong(categoryIdColumn)
                            if (categoryKey != null) {
                                categoryMap.g(null, categoryKey)
                            }
                            val subcategoryKey = if (cursor.isNull(subcategoryIdColumn)) null else cursor.getLong(subcategoryIdColumn)
                            if (subcategoryKey != null) {
                                subcategoryMap.g(null, subcategoryKey)
                            }
                        }
                        // Moves back to before the first row, so the next moveToNext lands on row
                        // 0. Without this the cursor stays past the last row, the second loop
                        // never runs, and the list comes back empty.
                        cursor.moveToPosition(-1)
                        // The fetch calls must sit between the two passes: after every key has
                        // been collected, and before the second pass reads the maps.
                        dao.fetchAccounts(accountMap)
                        dao.fetchAccounts(transferAccountMap)
                        dao.fetchCategories(categoryMap)
                        dao.fetchSubcategories(subcategoryMap)
                        // Second pass: build each template and attach the loaded rows.
                        val list = ArrayList<TransactionWithDetails>(cursor.count)
                        while (cursor.moveToNext()) {
                            val id = cursor.getInt(idColumn)
                            val name = if (cursor.isNull(nameColumn)) null else cursor.getString(nameColumn)
                            val type = dao.stringToTransactionType(cursor.getString(typeColumn))
                            val amount = l0_2.m(
                                if (cursor.isNull(amountColumn)) null else cursor.getString(amountColumn)
                            )
                            val accountId = if (cursor.isNull(accountIdColumn)) null else cursor.getInt(accountIdColumn)
                            val transferToAccountId = if (cursor.isNull(transferToAccountIdColumn)) null else cursor.getInt(transferToAccountIdColumn)
                            val categoryId = if (cursor.isNull(categoryIdColumn)) null else cursor.getInt(categoryIdColumn)
                            val subcategoryId = if (cursor.isNull(subcategoryIdColumn)) null else cursor.getInt(subcategoryIdColumn)
                            val note = if (cursor.isNull(noteColumn)) null else cursor.getString(noteColumn)
                            val orderIndex = cursor.getInt(orderIndexColumn)
                            val template = TemplateEntity(
                                id, orderIndex, type, accountId, transferToAccountId,
                                categoryId, subcategoryId, name, note, amount
                            )
                            // Each related row is looked up in the matching map by the template's
                            // own id. A null id gives a null relation with no lookup.
                            val accountKey = if (cursor.isNull(accountIdColumn)) null else cursor.getLong(accountIdColumn)
                            val account = if (accountKey != null) accountMap.c(accountKey) else null
                            val transferAccountKey = if (cursor.isNull(transferToAccountIdColumn)) null else cursor.getLong(transferToAccountIdColumn)
                            val transferAccount = if (transferAccountKey != null) transferAccountMap.c(transferAccountKey) else null
                            val categoryKey = if (cursor.isNull(categoryIdColumn)) null else cursor.getLong(categoryIdColumn)
                            val category = if (categoryKey != null) categoryMap.c(categoryKey) else null
                            val subcategoryKey = if (cursor.isNull(subcategoryIdColumn)) null else cursor.getLong(subcategoryIdColumn)
                            val subcategory = if (subcategoryKey != null) subcategoryMap.c(subcategoryKey) else null
                            // Rows are added in cursor order, so the list keeps the order the
                            // query returns.
                            list.add(TransactionWithDetails(template, account, transferAccount, category, subcategory))
                        }
                        database.q()
                        list
                    } finally {
                        cursor.close()
                    }
                } finally {
                    database.k()
                }
            }
        }
    }

    /**
     * For modes 0 and 1, call() has already called query.e() in its finally, so nothing is done
     * here for them.
     */
    fun finalize() {
        when (mode) {
            2, 3 -> query.e()
            else -> {}
        }
    }
}
