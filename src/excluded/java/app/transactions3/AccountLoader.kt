/*
 * Runs one database query as a Callable and turns the cursor into account data, with caseIndex
 * choosing the shape of the result. Indices 0, 3 and 4 return the first row as an AccountEntity,
 * or null. Index 1 and any index outside 0 to 4 return a list of every row, and index 2 returns
 * the first column of the first row as a nullable Int. Every branch opens its cursor with
 * BudgetUiHelpers.copyWindowedCursor and closes it in a finally block. Cases 0 to 3 also release
 * query there, while cases 4 and 5 leave it to finalize.
 */
package app.transactions3

import androidx.lifecycle.l0_2
import app.data.entity.AccountEntity
import app.settings.BudgetUiHelpers
import app.ui.compose.ComposeHelpers
import java.util.concurrent.Callable
import roomdb.AccountCacheHolder

/**
 * dao, query and caseIndex are all vals fixed at construction, so each call() on one loader uses
 * the same query object and takes the same branch.
 */
class AccountLoader(
    val dao: AccountDao,
    val query: AccountCacheHolder,
    val caseIndex: Int
) : Callable<Any?> {

    /**
     * Returns Any? because the branches return different types: AccountEntity or null,
     * ArrayList<AccountEntity>, or Int or null. Callers must cast according to the caseIndex they
     * built the loader with.
     */
    override fun call(): Any? {

        when (caseIndex) {

            // Case 0 reads at most one row. An empty result gives null, and any rows after the
            // first are ignored.
            0 -> {
                // The cursor is opened before the try, so the finally block covers only the work
                // done once a cursor exists. The third argument is false in every branch.
                val cursor = BudgetUiHelpers.copyWindowedCursor(
                    dao.database,
                    query,
                    false
                )
                try {
                    // All thirteen column indices are looked up by name before any row is read. If
                    // a column is missing, getColumnIndexOrThrow throws, and the finally block
                    // still closes the cursor and releases query.
                    val idIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "name")
                    val detailsIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "details")
                    val typeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "type")
                    val currencyCodeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "currencyCode")
                    val balanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "balance")
                    val creditLimitIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "creditLimit")
                    val iconIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "icon")
                    val colorIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "color")
                    val isPrimaryIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isPrimary")
                    val isArchivedIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isArchived")
                    val includeBalanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "includeBalance")
                    val orderIndexIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "orderIndex")
                    // moveToFirst returns false when the cursor has no rows, which makes the whole
                    // expression null instead of an entity.
                    return if (cursor.moveToFirst()) {
                        val idValue = cursor.getInt(idIndex)
                        val nameValue = cursor.getString(nameIndex)
                        // details is nullable, so a SQL NULL becomes a null detailsValue. name,
                        // currencyCode, icon and color are read with plain getString and get no
                        // such check.
                        val detailsValue = if (cursor.isNull(detailsIndex)) null else cursor.getString(detailsIndex)
                        val typeValueRaw = cursor.getString(typeIndex)
                        // The stored text must be exactly REGULAR or CREDIT. Anything else makes
                        // parseType throw IllegalArgumentException, which ends the read, although
                        // the finally block still runs.
                        val typeValue = AccountDao.parseType(dao, typeValueRaw)
                        val currencyValue = cursor.getString(currencyCodeIndex)
                        // The column is read as text, with a SQL NULL passed on as null, and
                        // handed to l0_2.m. Whenever that returns null, error() throws
                        // IllegalStateException, so a usable balance is required for every row.
                        val balanceString = if (cursor.isNull(balanceIndex)) null else cursor.getString(balanceIndex)
                        val balanceValue = l0_2.m(balanceString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val creditLimitString = if (cursor.isNull(creditLimitIndex)) null else cursor.getString(creditLimitIndex)
                        // creditLimit follows exactly the same rule as balance, so a null result
                        // from l0_2.m for it fails the whole call rather than leaving the field
                        // empty.
                        val creditLimitValue = l0_2.m(creditLimitString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val iconValue = cursor.getString(iconIndex)
                        val colorValue = cursor.getString(colorIndex)
                        // Boolean columns are stored as integers: 0 maps to false, and any other
                        // value, such as 1 or -1, maps to true.
                        val isPrimaryValue = cursor.getInt(isPrimaryIndex) != 0
                        val isArchivedValue = cursor.getInt(isArchivedIndex) != 0
                        val includeBalanceValue = cursor.getInt(includeBalanceIndex) != 0
                        val orderIndexValue = cursor.getInt(orderIndexIndex)
                        // The arguments are positional, so their order must match AccountEntity's
                        // parameter list. The same thirteen-value mapping is repeated in five
                        // branches, so adding or reordering a column means editing each one.
                        AccountEntity(
                            idValue,
                            nameValue,
                            detailsValue,
                            typeValue,
                            currencyValue,
                            balanceValue,
                            creditLimitValue,
                            iconValue,
                            colorValue,
                            isPrimaryValue,
                            isArchivedValue,
                            includeBalanceValue,
                            orderIndexValue
                        )
                    } else null
                } finally {
                    // The cursor is closed first and query released second. Both steps run whether
                    // the mapping returned normally or threw.
                    cursor.close()
                    query.release()
                }
            }

            // Case 1 maps every row into a list. An empty result gives an empty list, never null.
            1 -> {
                val cursor = BudgetUiHelpers.copyWindowedCursor(
                    dao.database,
                    query,
                    false
                )
                try {
                    val idIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "name")
                    val detailsIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "details")
                    val typeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "type")
                    val currencyCodeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "currencyCode")
                    val balanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "balance")
                    val creditLimitIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "creditLimit")
                    val iconIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "icon")
                    val colorIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "color")
                    val isPrimaryIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isPrimary")
                    val isArchivedIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isArchived")
                    val includeBalanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "includeBalance")
                    val orderIndexIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "orderIndex")
                    // The list is presized to getCount so it does not regrow while filling; with 3
                    // rows, for example, the capacity starts at 3.
                    val result = ArrayList<AccountEntity>(cursor.getCount())
                    // A new cursor starts before the first row, so the first moveToNext lands on
                    // row 0 and the loop stops after the last row. If any row fails to parse, the
                    // whole list is discarded.
                    while (cursor.moveToNext()) {
                        val idValue = cursor.getInt(idIndex)
                        val nameValue = cursor.getString(nameIndex)
                        val detailsValue = if (cursor.isNull(detailsIndex)) null else cursor.getString(detailsIndex)
                        val typeValueRaw = cursor.getString(typeIndex)
                        val typeValue = AccountDao.parseType(dao, typeValueRaw)
                        val currencyValue = cursor.getString(currencyCodeIndex)
                        val balanceString = if (cursor.isNull(balanceIndex)) null else cursor.getString(balanceIndex)
                        // The balance rule is as strict here as in case 0. A single row whose
                        // balance maps to null fails the entire call instead of being skipped.
                        val balanceValue = l0_2.m(balanceString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val creditLimitString = if (cursor.isNull(creditLimitIndex)) null else cursor.getString(creditLimitIndex)
                        val creditLimitValue = l0_2.m(creditLimitString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val iconValue = cursor.getString(iconIndex)
                        val colorValue = cursor.getString(colorIndex)
                        val isPrimaryValue = cursor.getInt(isPrimaryIndex) != 0
                        val isArchivedValue = cursor.getInt(isArchivedIndex) != 0
                        val includeBalanceValue = cursor.getInt(includeBalanceIndex) != 0
                        val orderIndexValue = cursor.getInt(orderIndexIndex)
                        result.add(
                            AccountEntity(
                                idValue,
                                nameValue,
                                detailsValue,
                                typeValue,
                                currencyValue,
                                balanceValue,
                                creditLimitValue,
                                iconValue,
                                colorValue,
                                isPrimaryValue,
                                isArchivedValue,
                                includeBalanceValue,
                                orderIndexValue
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                    // As in case 0, query is released even when a row threw while being mapped.
                    query.release()
                }
            }

            // Case 2 is a scalar read that needs no column names. It returns the first value of
            // the first row as an Int, or null.
            2 -> {
                val cursor = BudgetUiHelpers.copyWindowedCursor(
                    dao.database,
                    query,
                    false
                )
                try {
                    // The isNull check keeps a SQL NULL as null instead of leaving it to getInt,
                    // which can only return an int. With no rows, moveToFirst fails first and the
                    // result is also null.
                    return if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        // The column is read by position 0, so only the first selected column
                        // matters, whatever its name.
                        cursor.getInt(0)
                    } else null
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            // Case 3 repeats case 0 step for step: the first row or null, with query released
            // afterwards.
            3 -> {
                val cursor = BudgetUiHelpers.copyWindowedCursor(
                    dao.database,
                    query,
                    false
                )
                try {
                    val idIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "name")
                    val detailsIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "details")
                    val typeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "type")
                    val currencyCodeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "currencyCode")
                    val balanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "balance")
                    val creditLimitIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "creditLimit")
                    val iconIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "icon")
                    val colorIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "color")
                    val isPrimaryIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isPrimary")
                    val isArchivedIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isArchived")
                    val includeBalanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "includeBalance")
                    val orderIndexIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "orderIndex")
                    // When several rows match, only the first in the order the query returns them
                    // becomes the result.
                    return if (cursor.moveToFirst()) {
                        val idValue = cursor.getInt(idIndex)
                        val nameValue = cursor.getString(nameIndex)
                        val detailsValue = if (cursor.isNull(detailsIndex)) null else cursor.getString(detailsIndex)
                        val typeValueRaw = cursor.getString(typeIndex)
                        val typeValue = AccountDao.parseType(dao, typeValueRaw)
                        val currencyValue = cursor.getString(currencyCodeIndex)
                        val balanceString = if (cursor.isNull(balanceIndex)) null else cursor.getString(balanceIndex)
                        val balanceValue = l0_2.m(balanceString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val creditLimitString = if (cursor.isNull(creditLimitIndex)) null else cursor.getString(creditLimitIndex)
                        val creditLimitValue = l0_2.m(creditLimitString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val iconValue = cursor.getString(iconIndex)
                        val colorValue = cursor.getString(colorIndex)
                        val isPrimaryValue = cursor.getInt(isPrimaryIndex) != 0
                        val isArchivedValue = cursor.getInt(isArchivedIndex) != 0
                        val includeBalanceValue = cursor.getInt(includeBalanceIndex) != 0
                        val orderIndexValue = cursor.getInt(orderIndexIndex)
                        AccountEntity(
                            idValue,
                            nameValue,
                            detailsValue,
                            typeValue,
                            currencyValue,
                            balanceValue,
                            creditLimitValue,
                            iconValue,
                            colorValue,
                            isPrimaryValue,
                            isArchivedValue,
                            includeBalanceValue,
                            orderIndexValue
                        )
                    } else null
                } finally {
                    cursor.close()
                    query.release()
                }
            }

            // Case 4 maps like case 0, giving the first row or null, but its finally block does
            // not release query, so the next call() on this loader uses the same query object.
            4 -> {
                val cursor = BudgetUiHelpers.copyWindowedCursor(
                    dao.database,
                    query,
                    false
                )
                try {
                    val idIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "name")
                    val detailsIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "details")
                    val typeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "type")
                    val currencyCodeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "currencyCode")
                    val balanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "balance")
                    val creditLimitIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "creditLimit")
                    val iconIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "icon")
                    val colorIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "color")
                    val isPrimaryIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isPrimary")
                    val isArchivedIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isArchived")
                    val includeBalanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "includeBalance")
                    val orderIndexIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "orderIndex")
                    // Each call opens and closes its own cursor, so only query is shared between
                    // calls.
                    return if (cursor.moveToFirst()) {
                        val idValue = cursor.getInt(idIndex)
                        val nameValue = cursor.getString(nameIndex)
                        val detailsValue = if (cursor.isNull(detailsIndex)) null else cursor.getString(detailsIndex)
                        val typeValueRaw = cursor.getString(typeIndex)
                        val typeValue = AccountDao.parseType(dao, typeValueRaw)
                        val currencyValue = cursor.getString(currencyCodeIndex)
                        val balanceString = if (cursor.isNull(balanceIndex)) null else cursor.getString(balanceIndex)
                        val balanceValue = l0_2.m(balanceString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val creditLimitString = if (cursor.isNull(creditLimitIndex)) null else cursor.getString(creditLimitIndex)
                        val creditLimitValue = l0_2.m(creditLimitString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val iconValue = cursor.getString(iconIndex)
                        val colorValue = cursor.getString(colorIndex)
                        val isPrimaryValue = cursor.getInt(isPrimaryIndex) != 0
                        val isArchivedValue = cursor.getInt(isArchivedIndex) != 0
                        val includeBalanceValue = cursor.getInt(includeBalanceIndex) != 0
                        val orderIndexValue = cursor.getInt(orderIndexIndex)
                        AccountEntity(
                            idValue,
                            nameValue,
                            detailsValue,
                            typeValue,
                            currencyValue,
                            balanceValue,
                            creditLimitValue,
                            iconValue,
                            colorValue,
                            isPrimaryValue,
                            isArchivedValue,
                            includeBalanceValue,
                            orderIndexValue
                        )
                    } else null
                } finally {
                    // The cursor still has to be closed on every call, because only query outlives
                    // a single call.
                    cursor.close()
                }
            }

            else -> {
                // This branch is reached for index 5 and any index outside 0 to 4. It maps all
                // rows into a list like case 1, but without releasing query.
                val cursor = BudgetUiHelpers.copyWindowedCursor(
                    dao.database,
                    query,
                    false
                )
                try {
                    val idIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "id")
                    val nameIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "name")
                    val detailsIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "details")
                    val typeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "type")
                    val currencyCodeIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "currencyCode")
                    val balanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "balance")
                    val creditLimitIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "creditLimit")
                    val iconIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "icon")
                    val colorIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "color")
                    val isPrimaryIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isPrimary")
                    val isArchivedIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "isArchived")
                    val includeBalanceIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "includeBalance")
                    val orderIndexIndex = ComposeHelpers.getColumnIndexOrThrow(cursor, "orderIndex")
                    // The capacity comes from getCount. With zero rows the loop body never runs,
                    // and an empty list is returned.
                    val result = ArrayList<AccountEntity>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        val idValue = cursor.getInt(idIndex)
                        val nameValue = cursor.getString(nameIndex)
                        val detailsValue = if (cursor.isNull(detailsIndex)) null else cursor.getString(detailsIndex)
                        val typeValueRaw = cursor.getString(typeIndex)
                        // An unknown type value throws here and discards the rows already added to
                        // result.
                        val typeValue = AccountDao.parseType(dao, typeValueRaw)
                        val currencyValue = cursor.getString(currencyCodeIndex)
                        val balanceString = if (cursor.isNull(balanceIndex)) null else cursor.getString(balanceIndex)
                        val balanceValue = l0_2.m(balanceString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val creditLimitString = if (cursor.isNull(creditLimitIndex)) null else cursor.getString(creditLimitIndex)
                        val creditLimitValue = l0_2.m(creditLimitString) ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        val iconValue = cursor.getString(iconIndex)
                        val colorValue = cursor.getString(colorIndex)
                        val isPrimaryValue = cursor.getInt(isPrimaryIndex) != 0
                        val isArchivedValue = cursor.getInt(isArchivedIndex) != 0
                        val includeBalanceValue = cursor.getInt(includeBalanceIndex) != 0
                        val orderIndexValue = cursor.getInt(orderIndexIndex)
                        result.add(
                            AccountEntity(
                                idValue,
                                nameValue,
                                detailsValue,
                                typeValue,
                                currencyValue,
                                balanceValue,
                                creditLimitValue,
                                iconValue,
                                colorValue,
                                isPrimaryValue,
                                isArchivedValue,
                                includeBalanceValue,
                                orderIndexValue
                            )
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                }
            }
        }
    }

    // Cases 4 and 5 keep their query alive across calls, so it is only released here.
    fun finalize() {
        // Indices 0 to 3 need nothing here, because their call() already releases query in its
        // finally block.
        when (caseIndex) {
            4 -> {
                val statement = query
                statement.release()
            }

            // Index 5 matches the else branch of call(), the list query that also leaves query
            // open after each call.
            5 -> {
                val statement = query
                statement.release()
            }
        }
    }
}
