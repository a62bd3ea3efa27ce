/*
 * Loads accounts, categories and subcategories by id into a keyed map supplied by the caller, and
 * turns stored transaction type text into TransactionType2. Each fetch method takes the same path:
 * it returns when map.e() is true, and hands off to E0.c_2.Y with a DaoRelationLoader when map.i()
 * is over 999. Otherwise it builds one SELECT … WHERE id IN (…) over all keys, binds each key, and
 * walks the cursor, passing an entity and its key to map.g for each row whose key passes map.b.
 * TransactionQuery2 calls these fetch methods between its two cursor passes, and calls
 * stringToTransactionType for every template row it reads.
 */
package app.transactions3

import app.account.AccountType
import androidx.lifecycle.l0_2
import app.category.CategoryType
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.SubcategoryEntity
import app.transaction2.TransactionType2

/**
 * Template data access; also loads the accounts, categories and subcategories that
 * templates refer to, keyed by id.
 */
class TransactionDao(__db: y2.u_2) {
    val database: y2.u_2 = __db
    val insertAdapter: DaoInsertAdapter = DaoInsertAdapter(__db, this, 5)
    val deleteAdapter: DaoStatementAdapter = DaoStatementAdapter(__db, 5)
    val sharedStatement: DaoStatementAdapter = DaoStatementAdapter(__db, 6)

    /**
     * Matches only the exact strings INCOME, EXPENSE and TRANSFER, because a Kotlin when on
     * strings is case-sensitive. Any other text, such as income, throws IllegalArgumentException,
     * and that ends the whole TransactionQuery2 call reading the row.
     */
    fun stringToTransactionType(value: String): TransactionType2 {
        return when (value) {
            "INCOME" -> TransactionType2.INCOME
            "EXPENSE" -> TransactionType2.EXPENSE
            "TRANSFER" -> TransactionType2.TRANSFER
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }
    }

    fun fetchAccounts(map: r.m_2<AccountEntity?>) {
        if (map.e()) {
            return
        }
        // Too many keys for one statement: hand the set to the batching helper.
        if (map.i() > 999) {
            // The integer given to DaoRelationLoader is different in each fetch method: 2 here, 1
            // in fetchCategories and 0 in fetchSubcategories.
            E0.c_2.Y(map, DaoRelationLoader(this, 2))
            return
        }
        val builder = W4.k.p("SELECT `id`,`name`,`details`,`type`,`currencyCode`,`balance`,`creditLimit`,`icon`,`color`,`isPrimary`,`isArchived`,`includeBalance`,`orderIndex` FROM `accounts` WHERE `id` IN (")
        // With 999 keys the check above lets them through and they all go into this one statement;
        // with 1000 keys they go to the helper instead. count is passed to both G3.a_2.i and
        // ba.a_2.d, so the SQL text and the statement are built from the same key count.
        val count = map.i()
        G3.a_2.i(count, builder)
        val sql = builder.append(")").toString()
        val statement = ba.a_2.d(count, sql)
        val size = map.i()
        // Parameters are numbered from 1, so the key at index 0 goes to the first placeholder and
        // the key at index 1 to the second. size is read again from map.i() and must equal count,
        // or the keys and the placeholders will not line up.
        var argIndex = 1
        for (index in 0 until size) {
            statement.m(argIndex, map.f(index))
            argIndex++
        }
        // The finally below closes the cursor on every exit: the early return for a missing id
        // column, a normal finish, or an exception from an enum or amount conversion.
        val cursor = Da.a_2.C(database, statement, false)
        try {
            val idColumn = Ca.b_2.n(cursor, "id")
            // When the result has no id column, nothing is passed to map.g and the map is left as
            // it was.
            if (idColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idColumn)
                if (map.b(key)) {
                    // Fields are read by position, 0 to 12, in the order of the SELECT list above.
                    // Adding, removing or moving a column there means changing these indexes too.
                    val id = cursor.getInt(0)
                    val name = cursor.getString(1)
                    val details = if (cursor.isNull(2)) null else cursor.getString(2)
                    val typeValue = cursor.getString(3)
                    // The stored text must be exactly REGULAR or CREDIT; any other value throws
                    // and stops the whole load.
                    val type = when (typeValue) {
                        "REGULAR" -> AccountType.REGULAR
                        "CREDIT" -> AccountType.CREDIT
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $typeValue")
                    }
                    val currencyCode = cursor.getString(4)
                    // balance and creditLimit are required: when l0_2.m gives null, the row throws
                    // IllegalStateException instead of building an account with a missing amount.
                    val balance = l0_2.m(if (cursor.isNull(5)) null else cursor.getString(5))
                        ?: throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                    val creditLimit = l0_2.m(if (cursor.isNull(6)) null else cursor.getString(6))
                        ?: throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                    val icon = cursor.getString(7)
                    val color = cursor.getString(8)
                    // Flags are stored as integers: any nonzero value, such as 1 or 2, reads as
                    // true, and only 0 reads as false.
                    val isPrimary = cursor.getInt(9) != 0
                    val isArchived = cursor.getInt(10) != 0
                    val includeBalance = cursor.getInt(11) != 0
                    val orderIndex = cursor.getInt(12)
                    // key comes from the id column and is the same value just checked with map.b.
                    // It is passed along with the built entity.
                    map.g(
                        AccountEntity(
                            id, name, details, type, currencyCode, balance, creditLimit,
                            icon, color, isPrimary, isArchived, includeBalance, orderIndex
                        ),
                        key
                    )
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Takes the same path as fetchAccounts, but for the categories table and with seven columns.
     */
    fun fetchCategories(map: r.m_2<CategoryEntity?>) {
        if (map.e()) {
            return
        }
        // Too many keys for one statement: hand the set to the batching helper.
        if (map.i() > 999) {
            E0.c_2.Y(map, DaoRelationLoader(this, 1))
            return
        }
        val builder = W4.k.p("SELECT `id`,`type`,`name`,`icon`,`color`,`isArchived`,`orderIndex` FROM `categories` WHERE `id` IN (")
        val count = map.i()
        G3.a_2.i(count, builder)
        val sql = builder.append(")").toString()
        val statement = ba.a_2.d(count, sql)
        val size = map.i()
        var argIndex = 1
        for (index in 0 until size) {
            statement.m(argIndex, map.f(index))
            argIndex++
        }
        val cursor = Da.a_2.C(database, statement, false)
        try {
            val idColumn = Ca.b_2.n(cursor, "id")
            if (idColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idColumn)
                if (map.b(key)) {
                    // Positions 0 to 6 follow this SELECT list, in which type comes second, unlike
                    // in accounts.
                    val id = cursor.getInt(0)
                    val typeValue = cursor.getString(1)
                    // Only INCOME and EXPENSE are accepted here. A stored TRANSFER, which
                    // stringToTransactionType does accept, still throws IllegalArgumentException.
                    val type = when (typeValue) {
                        "INCOME" -> CategoryType.INCOME
                        "EXPENSE" -> CategoryType.EXPENSE
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $typeValue")
                    }
                    val name = cursor.getString(2)
                    val icon = cursor.getString(3)
                    val color = cursor.getString(4)
                    val isArchived = cursor.getInt(5) != 0
                    val orderIndex = cursor.getInt(6)
                    map.g(CategoryEntity(id, type, name, icon, color, isArchived, orderIndex), key)
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Takes the same path as fetchAccounts, but for the subcategories table.
     */
    fun fetchSubcategories(map: r.m_2<SubcategoryEntity?>) {
        if (map.e()) {
            return
        }
        // Too many keys for one statement: hand the set to the batching helper.
        if (map.i() > 999) {
            E0.c_2.Y(map, DaoRelationLoader(this, 0))
            return
        }
        val builder = W4.k.p("SELECT `id`,`categoryId`,`name`,`icon`,`color`,`isArchived`,`orderIndex` FROM `subcategories` WHERE `id` IN (")
        val count = map.i()
        G3.a_2.i(count, builder)
        val sql = builder.append(")").toString()
        val statement = ba.a_2.d(count, sql)
        val size = map.i()
        var argIndex = 1
        for (index in 0 until size) {
            statement.m(argIndex, map.f(index))
            argIndex++
        }
        val cursor = Da.a_2.C(database, statement, false)
        try {
            val idColumn = Ca.b_2.n(cursor, "id")
            if (idColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idColumn)
                if (map.b(key)) {
                    val id = cursor.getInt(0)
                    // categoryId is read with getInt and no isNull check, unlike the nullable ids
                    // that TransactionQuery2 reads.
                    val categoryId = cursor.getInt(1)
                    val name = cursor.getString(2)
                    val icon = cursor.getString(3)
                    val color = cursor.getString(4)
                    val isArchived = cursor.getInt(5) != 0
                    val orderIndex = cursor.getInt(6)
                    map.g(SubcategoryEntity(id, categoryId, name, icon, color, isArchived, orderIndex), key)
                }
            }
        } finally {
            cursor.close()
        }
    }
}
