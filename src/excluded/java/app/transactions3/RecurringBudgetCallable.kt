/*
 * Runs one of four cursor readers over a budget query, picked by __i: a list of BudgetEntity rows,
 * a nullable Int from column 0, a single BudgetEntity or null, or another full list. Entity
 * readers resolve thirteen columns by name and convert amount, filter lists, dates and period
 * through l0_2, DateConverter and BudgetDao.toPeriod. They demand non-null values for amount, both
 * filter lists and startDate. Each reader closes its cursor in a finally block; variants 0 and 1
 * release the query there too, while 2 and 3 release it in finalize.
 */
package app.transactions3

import android.database.Cursor
import androidx.lifecycle.l0_2
import app.budget.AccountTypeOption
import app.data.entity.BudgetEntity
import app.settings.BudgetUiHelpers
import app.ui.compose.ComposeHelpers
import converters.DateConverter
import database.AccountCacheHolder
import java.math.BigDecimal
import java.time.LocalDate
import java.util.concurrent.Callable

class RecurringBudgetCallable(
    private val `__dao`: BudgetDao,
    private val `query`: AccountCacheHolder,
    private val `__i`: Int,
) : Callable<Any?> {
    /**
     * Values of __i other than 0, 1 and 2 fall to the else branch, which shares its mapping with
     * variant 0.
     */
    public override fun call(): Any? = when (__i) {
        0 -> {
            // The cursor comes from BudgetUiHelpers.copyWindowedCursor on the DAO's __db, the same
            // call every variant makes.
            val _cursor: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                // All thirteen indexes are resolved before the loop, so each row costs only
                // positional reads.
                val _cursorIndexOfId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfName: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfIcon: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "icon")
                val _cursorIndexOfColor: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "color")
                val _cursorIndexOfAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "amount")
                val _cursorIndexOfAccountFilters: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "accountFilters")
                val _cursorIndexOfCategoryFilters: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "categoryFilters")
                val _cursorIndexOfSpecificCategoryFilters: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "specificCategoryFilters")
                val _cursorIndexOfStartDate: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "startDate")
                val _cursorIndexOfPeriod: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "period")
                val _cursorIndexOfRepeatInterval: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "repeatInterval")
                val _cursorIndexOfEndDate: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "endDate")
                val _cursorIndexOfOrderIndex: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "orderIndex")
                // Presized to the cursor's row count; an empty result gives an empty list.
                val _result: MutableList<BudgetEntity> = ArrayList<BudgetEntity>(_cursor.getCount())
                // Starting before the first row, each moveToNext advances one row, so a five-row
                // result runs the body five times.
                while (_cursor.moveToNext()) {
                    val _item: BudgetEntity
                    val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                    val _tmpName: String? = _cursor.getString(_cursorIndexOfName)
                    val _tmpIcon: String? = _cursor.getString(_cursorIndexOfIcon)
                    val _tmpColor: String? = _cursor.getString(_cursorIndexOfColor)
                    // Amount is checked for NULL before getString, so a NULL column reaches l0_2.m
                    // as a null argument.
                    val _tmp: String? = if (_cursor.isNull(_cursorIndexOfAmount)) null else _cursor.getString(_cursorIndexOfAmount)
                    // A null from the conversion stops the whole read with IllegalStateException
                    // from error(); any rows mapped before it are discarded.
                    val _tmpAmount: BigDecimal = l0_2.m(_tmp)
                        ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                    // Both filter columns are handed to DateConverter.toIntList without an isNull
                    // check, and a null list result throws IllegalStateException.
                    val _tmpAccountFilters: List<Int> = DateConverter.toIntList(_cursor.getString(_cursorIndexOfAccountFilters))
                        ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                    val _tmpCategoryFilters: List<Int> = DateConverter.toIntList(_cursor.getString(_cursorIndexOfCategoryFilters))
                        ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                    // Unlike the two filter lists, this value is passed to BudgetEntity as
                    // returned, with no non-null requirement at this point.
                    val _tmpSpecificCategoryFilters = l0_2.k(_cursor.getString(_cursorIndexOfSpecificCategoryFilters))
                    // startDate is required: a NULL column gives null from toLocalDate and then
                    // IllegalStateException, whereas the same NULL in endDate below is kept as
                    // null.
                    val _tmpStartDate: LocalDate = DateConverter.toLocalDate(if (_cursor.isNull(_cursorIndexOfStartDate)) null else _cursor.getString(_cursorIndexOfStartDate))
                        ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    // Period text must be one of the five names toPeriod accepts; "WEEKLY", for
                    // example, throws IllegalArgumentException, and the finally block still closes
                    // the cursor and releases the query.
                    val _tmpPeriod: AccountTypeOption = BudgetDao.toPeriod(__dao, _cursor.getString(_cursorIndexOfPeriod))
                    // repeatInterval and orderIndex are read as plain ints with no NULL handling.
                    val _tmpRepeatInterval: Int = _cursor.getInt(_cursorIndexOfRepeatInterval)
                    // endDate is optional: a NULL column passes null to toLocalDate, and the null
                    // result is stored as is.
                    val _tmpEndDate: LocalDate? = DateConverter.toLocalDate(if (_cursor.isNull(_cursorIndexOfEndDate)) null else _cursor.getString(_cursorIndexOfEndDate))
                    val _tmpOrderIndex: Int = _cursor.getInt(_cursorIndexOfOrderIndex)
                    // Arguments follow the thirteen-parameter BudgetEntity constructor order, from
                    // id through orderIndex, independent of the column order in the query.
                    _item = BudgetEntity(_tmpId,_tmpName,_tmpIcon,_tmpColor,_tmpAmount,_tmpAccountFilters,_tmpCategoryFilters,_tmpSpecificCategoryFilters,_tmpStartDate,_tmpPeriod,_tmpRepeatInterval,_tmpEndDate,_tmpOrderIndex)
                    // Rows are appended in cursor order, so the list keeps whatever ordering the
                    // query returns.
                    _result.add(_item)
                }
                _result
            } finally {
                // The cursor closes before the query is released, on success and on any exception
                // thrown while mapping.
                _cursor.close()
                query.release()
            }
        }
        1 -> {
            val _cursor_1: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                // Variant 1 reads only column 0, so it needs no column-name lookups.
                val _result_1: Int?
                if (_cursor_1.moveToFirst()) {
                    val _tmp_1: Int?
                    if (_cursor_1.isNull(0)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _cursor_1.getInt(0)
                    }
                    _result_1 = _tmp_1
                } else {
                    _result_1 = null
                }
                _result_1
            } finally {
                _cursor_1.close()
                query.release()
            }
        }
        2 -> {
            val _cursor_2: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                // The single-row variant resolves the same thirteen names even though at most one
                // row is read.
                val _cursorIndexOfId_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2, "id")
                val _cursorIndexOfName_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2, "name")
                val _cursorIndexOfIcon_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2, "icon")
                val _cursorIndexOfColor_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2, "color")
                val _cursorIndexOfAmount_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2, "amount")
                val _cursorIndexOfAccountFilters_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "accountFilters")
                val _cursorIndexOfCategoryFilters_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "categoryFilters")
                val _cursorIndexOfSpecificCategoryFilters_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "specificCategoryFilters")
                val _cursorIndexOfStartDate_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "startDate")
                val _cursorIndexOfPeriod_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "period")
                val _cursorIndexOfRepeatInterval_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "repeatInterval")
                val _cursorIndexOfEndDate_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "endDate")
                val _cursorIndexOfOrderIndex_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_2,
                    "orderIndex")
                val _result_2: BudgetEntity?
                if (_cursor_2.moveToFirst()) {
                    val _tmpId_1: Int = _cursor_2.getInt(_cursorIndexOfId_1)
                    val _tmpName_1: String? = _cursor_2.getString(_cursorIndexOfName_1)
                    val _tmpIcon_1: String? = _cursor_2.getString(_cursorIndexOfIcon_1)
                    val _tmpColor_1: String? = _cursor_2.getString(_cursorIndexOfColor_1)
                    // The same required-field checks as the list variant apply: a NULL amount,
                    // filter list or startDate in this row throws IllegalStateException instead of
                    // returning null.
                    val _tmp_2: String? = if (_cursor_2.isNull(_cursorIndexOfAmount_1)) null else _cursor_2.getString(_cursorIndexOfAmount_1)
                    val _tmpAmount_1: BigDecimal = l0_2.m(_tmp_2)
                        ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                    val _tmpAccountFilters_1: List<Int> = DateConverter.toIntList(_cursor_2.getString(_cursorIndexOfAccountFilters_1))
                        ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                    val _tmpCategoryFilters_1: List<Int> = DateConverter.toIntList(_cursor_2.getString(_cursorIndexOfCategoryFilters_1))
                        ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                    // specificCategoryFilters again has no non-null check, matching variant 0.
                    val _tmpSpecificCategoryFilters_1 = l0_2.k(_cursor_2.getString(_cursorIndexOfSpecificCategoryFilters_1))
                    val _tmpStartDate_1: LocalDate = DateConverter.toLocalDate(if (_cursor_2.isNull(_cursorIndexOfStartDate_1)) null else _cursor_2.getString(_cursorIndexOfStartDate_1))
                        ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    val _tmpPeriod_1: AccountTypeOption = BudgetDao.toPeriod(__dao, _cursor_2.getString(_cursorIndexOfPeriod_1))
                    val _tmpRepeatInterval_1: Int = _cursor_2.getInt(_cursorIndexOfRepeatInterval_1)
                    val _tmpEndDate_1: LocalDate? = DateConverter.toLocalDate(if (_cursor_2.isNull(_cursorIndexOfEndDate_1)) null else _cursor_2.getString(_cursorIndexOfEndDate_1))
                    val _tmpOrderIndex_1: Int = _cursor_2.getInt(_cursorIndexOfOrderIndex_1)
                    // Here a missing row and a row that fails conversion differ: the first returns
                    // null, the second throws.
                    _result_2 = BudgetEntity(_tmpId_1,_tmpName_1,_tmpIcon_1,_tmpColor_1,_tmpAmount_1,_tmpAccountFilters_1,_tmpCategoryFilters_1,_tmpSpecificCategoryFilters_1,_tmpStartDate_1,_tmpPeriod_1,_tmpRepeatInterval_1,_tmpEndDate_1,_tmpOrderIndex_1)
                } else {
                    _result_2 = null
                }
                _result_2
            } finally {
                // The query is not released here; finalize does that for variant 2.
                _cursor_2.close()
            }
        }
        else -> {
            val _cursor_3: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                // Index lookups use fresh _2 names but the same column names, so renaming a column
                // means changing all three entity variants.
                val _cursorIndexOfId_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "id")
                val _cursorIndexOfName_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "name")
                val _cursorIndexOfIcon_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "icon")
                val _cursorIndexOfColor_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "color")
                val _cursorIndexOfAmount_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "amount")
                val _cursorIndexOfAccountFilters_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "accountFilters")
                val _cursorIndexOfCategoryFilters_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "categoryFilters")
                val _cursorIndexOfSpecificCategoryFilters_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "specificCategoryFilters")
                val _cursorIndexOfStartDate_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "startDate")
                val _cursorIndexOfPeriod_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "period")
                val _cursorIndexOfRepeatInterval_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "repeatInterval")
                val _cursorIndexOfEndDate_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "endDate")
                val _cursorIndexOfOrderIndex_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "orderIndex")
                // Mapping matches variant 0 column for column; the difference is that the query
                // outlives call and is released in finalize.
                val _result_3: MutableList<BudgetEntity> = ArrayList<BudgetEntity>(_cursor_3.getCount())
                while (_cursor_3.moveToNext()) {
                    val _item_1: BudgetEntity
                    val _tmpId_2: Int = _cursor_3.getInt(_cursorIndexOfId_2)
                    val _tmpName_2: String? = _cursor_3.getString(_cursorIndexOfName_2)
                    val _tmpIcon_2: String? = _cursor_3.getString(_cursorIndexOfIcon_2)
                    val _tmpColor_2: String? = _cursor_3.getString(_cursorIndexOfColor_2)
                    // A NULL amount in any row throws IllegalStateException and abandons the list,
                    // while the cursor is still closed in finally.
                    val _tmp_3: String? = if (_cursor_3.isNull(_cursorIndexOfAmount_2)) null else _cursor_3.getString(_cursorIndexOfAmount_2)
                    val _tmpAmount_2: BigDecimal = l0_2.m(_tmp_3)
                        ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                    val _tmpAccountFilters_2: List<Int> = DateConverter.toIntList(_cursor_3.getString(_cursorIndexOfAccountFilters_2))
                        ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                    val _tmpCategoryFilters_2: List<Int> = DateConverter.toIntList(_cursor_3.getString(_cursorIndexOfCategoryFilters_2))
                        ?: error("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                    val _tmpSpecificCategoryFilters_2 = l0_2.k(_cursor_3.getString(_cursorIndexOfSpecificCategoryFilters_2))
                    val _tmpStartDate_2: LocalDate = DateConverter.toLocalDate(if (_cursor_3.isNull(_cursorIndexOfStartDate_2)) null else _cursor_3.getString(_cursorIndexOfStartDate_2))
                        ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    // toPeriod is the same companion function on BudgetDao used by the other
                    // entity variants, so a period added there is accepted by all three.
                    val _tmpPeriod_2: AccountTypeOption = BudgetDao.toPeriod(__dao, _cursor_3.getString(_cursorIndexOfPeriod_2))
                    val _tmpRepeatInterval_2: Int = _cursor_3.getInt(_cursorIndexOfRepeatInterval_2)
                    // startDate and endDate both go through DateConverter.toLocalDate; only
                    // startDate is required to be non-null.
                    val _tmpEndDate_2: LocalDate? = DateConverter.toLocalDate(if (_cursor_3.isNull(_cursorIndexOfEndDate_2)) null else _cursor_3.getString(_cursorIndexOfEndDate_2))
                    val _tmpOrderIndex_2: Int = _cursor_3.getInt(_cursorIndexOfOrderIndex_2)
                    _item_1 = BudgetEntity(_tmpId_2,_tmpName_2,_tmpIcon_2,_tmpColor_2,_tmpAmount_2,_tmpAccountFilters_2,_tmpCategoryFilters_2,_tmpSpecificCategoryFilters_2,_tmpStartDate_2,_tmpPeriod_2,_tmpRepeatInterval_2,_tmpEndDate_2,_tmpOrderIndex_2)
                    _result_3.add(_item_1)
                }
                _result_3
            } finally {
                // Only the cursor is closed; the query's release is left to finalize.
                _cursor_3.close()
            }
        }
    }

    // Variants that may run repeatedly release their query only when collected.
    protected fun finalize() {
        // Variants 0 and 1 already release in call, so only 2 and 3 are handled here.
        when (__i) {
            2 -> query.release()
            3 -> query.release()
        }
    }
}
