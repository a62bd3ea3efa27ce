/*
 * Loads account, category and subcategory rows by id into a caller-supplied m_2 object, and saves
 * recurring-transaction entities through SaveEntriesCallable. Each load method returns at once
 * when m.e() is true. It hands inputs above 999 keys to E0.c_2.Y and recurses on each chunk.
 * Otherwise it builds an `IN (...)` query sized to m.i(), binds each m.f(idx) value in order and
 * walks the cursor. A row is stored back with m.g only when m.b accepts its id, so the m_2 object
 * is both input and output. The to... helpers turn stored enum names into enum values and throw on
 * any other text.
 */
package app.transactions3

import androidx.lifecycle.l0_2
import app.account.AccountType
import app.category.CategoryType
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.RecurringTransactionEntity
import app.data.entity.SubcategoryEntity
import app.recurring.EndType
import app.recurring.RepeatPeriod
import app.tasks.SaveEntriesCallable
import app.transaction2.TransactionType2
import app.ui.screens3.EntityUpdateAdapter
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import r.m_2
import y2.u_2

class LedgerDao(val db: u_2) {
    /**
     * Unlike the other two adapters, this one is also given this DAO.
     */
    val insertionAdapter = DaoInsertionAdapter(db, this, 4)

    val updateAdapter = EntityUpdateAdapter(db, 29)

    val deleteAdapter = RecurringTransactionForm(db, 0)

    /**
     * Matches the stored name exactly and case-sensitively: "CREDIT" gives AccountType.CREDIT,
     * while "credit" throws IllegalArgumentException, which aborts the load that called it.
     */
    fun toAccountType(value: String): AccountType =
        when (value) {
            "REGULAR" -> AccountType.REGULAR
            "CREDIT" -> AccountType.CREDIT
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

    /**
     * Same exact-match rule as toAccountType for the three end types; any other text throws.
     */
    fun toEndType(value: String): EndType =
        when (value) {
            "NEVER" -> EndType.NEVER
            "COUNT" -> EndType.COUNT
            "DATE" -> EndType.DATE
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

    /**
     * Accepts only the five period names listed; a value such as "Monthly" throws
     * IllegalArgumentException rather than falling back to a default.
     */
    fun toRepeatPeriod(value: String): RepeatPeriod =
        when (value) {
            "DAY" -> RepeatPeriod.DAY
            "WEEK" -> RepeatPeriod.WEEK
            "YEAR" -> RepeatPeriod.YEAR
            "MONTH" -> RepeatPeriod.MONTH
            "WORKDAYS" -> RepeatPeriod.WORKDAYS
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

    /**
     * Maps the three transaction kinds; unknown names throw just like the other converters.
     */
    fun toTransactionType(value: String): TransactionType2 =
        when (value) {
            "TRANSFER" -> TransactionType2.TRANSFER
            "EXPENSE" -> TransactionType2.EXPENSE
            "INCOME" -> TransactionType2.INCOME
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
        }

    /**
     * The vararg entries arrive as an array and go to SaveEntriesCallable together with this DAO;
     * the method returns whatever the callable's call() yields, on whichever context is chosen
     * below.
     */
    suspend fun saveEntries(vararg entries: RecurringTransactionEntity): Any? {
        val callable = SaveEntriesCallable(9, this, entries, false)
        val database = db
        // Run directly when the database allows it, otherwise switch to its dispatcher
        return if (database.m() && database.j()) {
            callable.call()
        } else {
            // When the caller's coroutine context holds an element under y2.B_2.c, its a is used
            // as the context, otherwise Z5.a_2.q(database) supplies one; withContext then suspends
            // until the callable returns.
            val element = coroutineContext[y2.B_2.c]
            withContext(element?.a ?: Z5.a_2.q(database)) { callable.call() }
        }
    }

    /**
     * Fills the m_2 object with AccountEntity values keyed by account id; nothing is returned, and
     * keys with no matching row get no value.
     */
    fun loadAccounts(m: m_2) {
        if (m.e()) return

        // Too many keys for one query: process them in chunks
        if (m.i() > 999) {
            // Each chunk re-enters this method, so the size check repeats and any query built
            // below binds at most 999 keys, which fits SQLite's long-standing default cap on host
            // parameters per statement.
            E0.c_2.Y(m) { loadAccounts(it) }
            return
        }

        val sb = StringBuilder()
        sb.append("SELECT `id`,`name`,`details`,`type`,`currencyCode`,`balance`,`creditLimit`,`icon`,`color`,`isPrimary`,`isArchived`,`includeBalance`,`orderIndex` FROM `accounts` WHERE `id` IN (")
        val size = m.i()
        // The text appended here has to provide size placeholders, since the loop below binds size
        // values at positions 1 through size; size 3 needs three.
        G3.a_2.i(size, sb)
        val sql = sb.append(")").toString()

        val stmt = ba.a_2.d(size, sql)
        // SQL parameter positions start at 1, so key idx 0 is bound at position 1 and key idx 2 at
        // position 3.
        var offset = 1
        for (idx in 0 until m.i()) {
            stmt.m(offset, m.f(idx))
            offset++
        }

        // use closes the cursor on normal exit, on the early return below and when an entity
        // conversion throws.
        Da.a_2.C(db, stmt, false).use { cursor ->
            val indexId = Ca.b_2.n(cursor, "id")
            // Without an id column no row can be matched to a key, so the method stops and the m_2
            // object gets nothing.
            if (indexId == -1) return

            while (cursor.moveToNext()) {
                // The key comes from the looked-up id column, while the entity fields below use
                // fixed positions 0 to 12 that follow the SELECT list order; reordering that list
                // means changing these indexes too.
                val key = cursor.getLong(indexId)
                // Rows whose id m.b rejects are skipped, so only requested keys receive a value.
                if (m.b(key)) {
                    // details is the only column allowed to be NULL; a NULL balance or
                    // creditLimit, or a null result from l0_2.m, raises IllegalStateException
                    // through error(), and the integer flags count any non-zero value as true, so
                    // 2 gives true and 0 false.
                    m.g(
                        AccountEntity(
                            id = cursor.getInt(0),
                            name = cursor.getString(1),
                            details = if (cursor.isNull(2)) null else cursor.getString(2),
                            type = toAccountType(cursor.getString(3)),
                            currencyCode = cursor.getString(4),
                            balance = l0_2.m(if (cursor.isNull(5)) null else cursor.getString(5)) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL."),
                            creditLimit = l0_2.m(if (cursor.isNull(6)) null else cursor.getString(6)) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL."),
                            icon = cursor.getString(7),
                            color = cursor.getString(8),
                            isPrimary = cursor.getInt(9) != 0,
                            isArchived = cursor.getInt(10) != 0,
                            includeBalance = cursor.getInt(11) != 0,
                            orderIndex = cursor.getInt(12)
                        ),
                        key
                    )
                }
            }
        }
    }

    /**
     * Same query, binding and row mapping as loadAccounts; the only difference is that oversized
     * inputs recurse into this method instead.
     */
    fun loadAccountsBatch(m: m_2) {
        if (m.e()) return

        // Too many keys for one query: process them in chunks
        if (m.i() > 999) {
            E0.c_2.Y(m) { loadAccountsBatch(it) }
            return
        }

        val sb = StringBuilder()
        sb.append("SELECT `id`,`name`,`details`,`type`,`currencyCode`,`balance`,`creditLimit`,`icon`,`color`,`isPrimary`,`isArchived`,`includeBalance`,`orderIndex` FROM `accounts` WHERE `id` IN (")
        val size = m.i()
        G3.a_2.i(size, sb)
        val sql = sb.append(")").toString()

        val stmt = ba.a_2.d(size, sql)
        var offset = 1
        for (idx in 0 until m.i()) {
            stmt.m(offset, m.f(idx))
            offset++
        }

        Da.a_2.C(db, stmt, false).use { cursor ->
            val indexId = Ca.b_2.n(cursor, "id")
            if (indexId == -1) return

            while (cursor.moveToNext()) {
                val key = cursor.getLong(indexId)
                if (m.b(key)) {
                    m.g(
                        AccountEntity(
                            id = cursor.getInt(0),
                            name = cursor.getString(1),
                            details = if (cursor.isNull(2)) null else cursor.getString(2),
                            type = toAccountType(cursor.getString(3)),
                            currencyCode = cursor.getString(4),
                            balance = l0_2.m(if (cursor.isNull(5)) null else cursor.getString(5))
                                ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL."),
                            creditLimit = l0_2.m(if (cursor.isNull(6)) null else cursor.getString(6))
                                ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL."),
                            icon = cursor.getString(7),
                            color = cursor.getString(8),
                            isPrimary = cursor.getInt(9) != 0,
                            isArchived = cursor.getInt(10) != 0,
                            includeBalance = cursor.getInt(11) != 0,
                            orderIndex = cursor.getInt(12)
                        ),
                        key
                    )
                }
            }
        }
    }

    /**
     * Fills the m_2 object with CategoryEntity values; column positions 0 to 6 follow this
     * method's own SELECT list, not the accounts one.
     */
    fun loadCategories(m: m_2) {
        if (m.e()) return

        // Too many keys for one query: process them in chunks
        if (m.i() > 999) {
            E0.c_2.Y(m) { loadCategories(it) }
            return
        }

        val sb = StringBuilder()
        sb.append("SELECT `id`,`type`,`name`,`icon`,`color`,`isArchived`,`orderIndex` FROM `categories` WHERE `id` IN (")
        val size = m.i()
        G3.a_2.i(size, sb)
        val sql = sb.append(")").toString()

        val stmt = ba.a_2.d(size, sql)
        var offset = 1
        for (idx in 0 until m.i()) {
            stmt.m(offset, m.f(idx))
            offset++
        }

        Da.a_2.C(db, stmt, false).use { cursor ->
            val indexId = Ca.b_2.n(cursor, "id")
            if (indexId == -1) return

            while (cursor.moveToNext()) {
                val key = cursor.getLong(indexId)
                if (m.b(key)) {
                    // The category type is decoded inline: only "INCOME" and "EXPENSE" are
                    // accepted, and any other text throws IllegalArgumentException mid-scan; this
                    // method does not undo entries already stored.
                    m.g(
                        CategoryEntity(
                            id = cursor.getInt(0),
                            type = when (val typeName = cursor.getString(1)) {
                                "INCOME" -> CategoryType.INCOME
                                "EXPENSE" -> CategoryType.EXPENSE
                                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $typeName")
                            },
                            name = cursor.getString(2),
                            icon = cursor.getString(3),
                            color = cursor.getString(4),
                            isArchived = cursor.getInt(5) != 0,
                            orderIndex = cursor.getInt(6)
                        ),
                        key
                    )
                }
            }
        }
    }

    /**
     * Fills the m_2 object with SubcategoryEntity values; categoryId is copied as a plain Int and,
     * unlike the other two loaders, no enum decoding happens here.
     */
    fun loadSubcategories(m: m_2) {
        if (m.e()) return

        // Too many keys for one query: process them in chunks
        if (m.i() > 999) {
            E0.c_2.Y(m) { loadSubcategories(it) }
            return
        }

        val sb = StringBuilder()
        sb.append("SELECT `id`,`categoryId`,`name`,`icon`,`color`,`isArchived`,`orderIndex` FROM `subcategories` WHERE `id` IN (")
        val size = m.i()
        G3.a_2.i(size, sb)
        val sql = sb.append(")").toString()

        val stmt = ba.a_2.d(size, sql)
        var offset = 1
        for (idx in 0 until m.i()) {
            stmt.m(offset, m.f(idx))
            offset++
        }

        Da.a_2.C(db, stmt, false).use { cursor ->
            val indexId = Ca.b_2.n(cursor, "id")
            // Same early stop as the other loaders when the cursor has no id column.
            if (indexId == -1) return

            while (cursor.moveToNext()) {
                val key = cursor.getLong(indexId)
                if (m.b(key)) {
                    m.g(
                        SubcategoryEntity(
                            id = cursor.getInt(0),
                            categoryId = cursor.getInt(1),
                            name = cursor.getString(2),
                            icon = cursor.getString(3),
                            color = cursor.getString(4),
                            isArchived = cursor.getInt(5) != 0,
                            orderIndex = cursor.getInt(6)
                        ),
                        key
                    )
                }
            }
        }
    }

}
