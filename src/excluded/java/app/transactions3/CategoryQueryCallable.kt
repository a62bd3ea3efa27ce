/*
 * Runs one of four cursor readers over a category query, chosen by the __i given at construction:
 * a single CategoryEntity or null, a list of every row, a nullable Int from the first column, or
 * another full list. Each reader opens a cursor through BudgetUiHelpers.copyWindowedCursor on the
 * DAO's __db and maps columns by name. It converts the type text with CategoryDao.stringToType and
 * closes the cursor in a finally block. Variants 0 to 2 also release the query there; for 3 the
 * release moves to finalize.
 */
package app.transactions3

import android.database.Cursor
import app.category.CategoryType
import app.data.entity.CategoryEntity
import app.settings.BudgetUiHelpers
import app.ui.compose.ComposeHelpers
import database.AccountCacheHolder
import java.util.concurrent.Callable

class CategoryQueryCallable(
    private val `__dao`: CategoryDao,
    private val `query`: AccountCacheHolder,
    private val `__i`: Int,
) : Callable<Any?> {
    /**
     * Any __i outside 0, 1 and 2, including negative values, takes the else branch.
     */
    public override fun call(): Any? = when (__i) {
        0 -> {
            val _cursor: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                // Column positions are looked up by name once, before any row is read, so the
                // query's column order does not affect the mapping.
                val _cursorIndexOfId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
                val _cursorIndexOfType: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
                val _cursorIndexOfName: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "name")
                val _cursorIndexOfIcon: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "icon")
                val _cursorIndexOfColor: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "color")
                val _cursorIndexOfIsArchived: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "isArchived")
                val _cursorIndexOfOrderIndex: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                    "orderIndex")
                val _result: CategoryEntity?
                if (_cursor.moveToFirst()) {
                    val _tmpId: Int
                    _tmpId = _cursor.getInt(_cursorIndexOfId)
                    val _tmpType: CategoryType
                    // An unrecognized type string throws here, and the finally block still closes
                    // the cursor and releases the query before the exception leaves call.
                    _tmpType = CategoryDao.stringToType(__dao, _cursor.getString(_cursorIndexOfType))
                    val _tmpName: String?
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                    val _tmpIcon: String?
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon)
                    val _tmpColor: String?
                    _tmpColor = _cursor.getString(_cursorIndexOfColor)
                    val _tmpIsArchived: Boolean
                    val _tmp: Int
                    _tmp = _cursor.getInt(_cursorIndexOfIsArchived)
                    // The archive flag is stored as an integer: 0 becomes false, while 1 or any
                    // other nonzero value becomes true.
                    _tmpIsArchived = _tmp != 0
                    val _tmpOrderIndex: Int
                    _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex)
                    // Arguments must follow the CategoryEntity constructor order (id, type, name,
                    // icon, color, isArchived, orderIndex); the column lookups above do not set
                    // that order.
                    _result = CategoryEntity(_tmpId,_tmpType,_tmpName,_tmpIcon,_tmpColor,_tmpIsArchived,_tmpOrderIndex)
                } else {
                    _result = null
                }
                _result
            } finally {
                // The cursor is closed before the query is released, on both normal return and
                // exception.
                _cursor.close()
                query.release()
            }
        }
        1 -> {
            val _cursor_1: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                val _cursorIndexOfId_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1, "id")
                val _cursorIndexOfType_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1, "type")
                val _cursorIndexOfName_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1, "name")
                val _cursorIndexOfIcon_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1, "icon")
                val _cursorIndexOfColor_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1, "color")
                val _cursorIndexOfIsArchived_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1,
                    "isArchived")
                val _cursorIndexOfOrderIndex_1: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_1,
                    "orderIndex")
                // Capacity is presized to the row count, so 12 rows give an initial capacity of
                // 12; zero rows give an empty list, not null.
                val _result_1: MutableList<CategoryEntity> = ArrayList<CategoryEntity>(_cursor_1.getCount())
                // A cursor starts before its first row, so the first moveToNext lands on row one
                // and the loop ends after the last row.
                while (_cursor_1.moveToNext()) {
                    val _item: CategoryEntity
                    val _tmpId_1: Int
                    _tmpId_1 = _cursor_1.getInt(_cursorIndexOfId_1)
                    val _tmpType_1: CategoryType
                    _tmpType_1 = CategoryDao.stringToType(__dao, _cursor_1.getString(_cursorIndexOfType_1))
                    val _tmpName_1: String?
                    _tmpName_1 = _cursor_1.getString(_cursorIndexOfName_1)
                    val _tmpIcon_1: String?
                    _tmpIcon_1 = _cursor_1.getString(_cursorIndexOfIcon_1)
                    val _tmpColor_1: String?
                    _tmpColor_1 = _cursor_1.getString(_cursorIndexOfColor_1)
                    val _tmpIsArchived_1: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _cursor_1.getInt(_cursorIndexOfIsArchived_1)
                    _tmpIsArchived_1 = _tmp_1 != 0
                    val _tmpOrderIndex_1: Int
                    _tmpOrderIndex_1 = _cursor_1.getInt(_cursorIndexOfOrderIndex_1)
                    _item = CategoryEntity(_tmpId_1,_tmpType_1,_tmpName_1,_tmpIcon_1,_tmpColor_1,_tmpIsArchived_1,_tmpOrderIndex_1)
                    // An exception on any row, such as a bad type string on the fourth, discards
                    // the rows already collected; no partial list is returned.
                    _result_1.add(_item)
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
                // This variant reads only column 0 and does no name lookup.
                val _result_2: Int?
                if (_cursor_2.moveToFirst()) {
                    val _tmp_2: Int?
                    if (_cursor_2.isNull(0)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _cursor_2.getInt(0)
                    }
                    _result_2 = _tmp_2
                } else {
                    _result_2 = null
                }
                _result_2
            } finally {
                _cursor_2.close()
                query.release()
            }
        }
        else -> {
            val _cursor_3: Cursor = BudgetUiHelpers.copyWindowedCursor(__dao.__db, query, false)
            try {
                val _cursorIndexOfId_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "id")
                val _cursorIndexOfType_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "type")
                val _cursorIndexOfName_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "name")
                val _cursorIndexOfIcon_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "icon")
                val _cursorIndexOfColor_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3, "color")
                val _cursorIndexOfIsArchived_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "isArchived")
                val _cursorIndexOfOrderIndex_2: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor_3,
                    "orderIndex")
                // Maps the same columns as variant 1, but its query is not released in this
                // finally block.
                val _result_3: MutableList<CategoryEntity> = ArrayList<CategoryEntity>(_cursor_3.getCount())
                while (_cursor_3.moveToNext()) {
                    val _item_1: CategoryEntity
                    val _tmpId_2: Int
                    _tmpId_2 = _cursor_3.getInt(_cursorIndexOfId_2)
                    val _tmpType_2: CategoryType
                    _tmpType_2 = CategoryDao.stringToType(__dao, _cursor_3.getString(_cursorIndexOfType_2))
                    val _tmpName_2: String?
                    _tmpName_2 = _cursor_3.getString(_cursorIndexOfName_2)
                    val _tmpIcon_2: String?
                    _tmpIcon_2 = _cursor_3.getString(_cursorIndexOfIcon_2)
                    val _tmpColor_2: String?
                    _tmpColor_2 = _cursor_3.getString(_cursorIndexOfColor_2)
                    val _tmpIsArchived_2: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _cursor_3.getInt(_cursorIndexOfIsArchived_2)
                    _tmpIsArchived_2 = _tmp_3 != 0
                    val _tmpOrderIndex_2: Int
                    _tmpOrderIndex_2 = _cursor_3.getInt(_cursorIndexOfOrderIndex_2)
                    _item_1 = CategoryEntity(_tmpId_2,_tmpType_2,_tmpName_2,_tmpIcon_2,_tmpColor_2,_tmpIsArchived_2,_tmpOrderIndex_2)
                    _result_3.add(_item_1)
                }
                _result_3
            } finally {
                // Only the cursor is closed here; releasing the query is left to finalize.
                _cursor_3.close()
            }
        }
    }

    // The repeatedly run variant releases its query only when collected.
    protected fun finalize() {
        // Variants 0 to 2 already released the query at the end of call, so only 3 is handled
        // here.
        when (__i) {
            3 -> query.release()
        }
    }
}
