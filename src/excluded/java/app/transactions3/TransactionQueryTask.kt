/*
 * Runs one database read, picked by kind, against the database that __db holds, and returns the
 * mapped result as Any?. The caller must cast the result to the type its kind produces: Int for
 * kinds 0, 2 and 6, a nullable TransactionEntity for 1, lists of TransactionEntity for 3 and 5, a
 * nullable Long for 7 and 8, a list of TypeCount for 10, a nullable TransactionWithDetails2 for 9,
 * and a list of TransactionWithDetails2 for 4 and every other value. Each branch opens a cursor
 * through BudgetUiHelpers.copyWindowedCursor, finds column positions, walks the rows and closes
 * the cursor in a finally block. Kinds 4, 9 and the default run inside a database transaction and
 * make two passes: the first collects foreign keys, then the __db prefetch methods get the key
 * maps, and the second builds rows with their related entities. Kinds 0, 1, 5, 7, 8, 9 and the
 * default release _statement inside call(), while kinds 2, 3, 4, 6 and 10 leave that to
 * finalize().
 */
package app.transactions3

import android.database.Cursor
import androidx.lifecycle.l0_2
import app.data.AccountCacheHolder
import app.data.details.TransactionWithDetails2
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.SubcategoryEntity
import app.data.entity.TransactionEntity
import app.data.model.TypeCount
import app.data.relation.RelationMap
import app.settings.BudgetUiHelpers
import app.transaction2.TransactionType2
import app.ui.compose.ComposeHelpers
import java.math.BigDecimal
import java.util.concurrent.Callable

/**
 * All three constructor values are fixed when the object is built, so a given instance always runs
 * the same branch of call() against the same statement and database wrapper.
 */
class TransactionQueryTask(
    @JvmField val __db: PrefillContinuation,
    @JvmField val _statement: AccountCacheHolder,
    @JvmField val kind: Int,
) : Callable<Any?> {
    /**
     * Runs the branch for kind and returns its result boxed as Any?. An exception from the cursor,
     * a column lookup or row mapping reaches the caller only after the finally blocks have closed
     * the cursor and, where the branch does so, released the statement or ended the transaction.
     */
    override fun call(): Any? {
        when (kind) {
            // Kind 0 reads one Int from the first column of the first row. When there is no row
            // the result is 0, so the caller sees an empty result and a stored 0 as the same
            // value.
            0 -> {
        // The last argument is false here. It is true only in the branches that first open a
        // transaction: 4, 9 and the default.
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          val _result: Int
          // moveToFirst returns false when the result set is empty, and that case takes the 0
          // fallback below.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          // A return inside try still runs the finally block before the value reaches the caller,
          // so the cursor is closed and the statement released first.
          return _result
        } finally {
          // This branch releases the statement itself, so finalize() does nothing for kind 0.
          _cursor.close()
          _statement.release()
        }
      }
            // Kind 1 maps at most one row to a TransactionEntity and returns null when the query
            // gives no row. Rows after the first are never read.
            1 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          // Each column index is looked up by name once, before any row is read, so the row code
          // reads by position. Because the lookup is by name, a change in the order of selected
          // columns does not break the mapping.
          val _cursorIndexOfId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp = ComposeHelpers.getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfType = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfMainCurrencyAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "mainCurrencyAmount")
          val _cursorIndexOfAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountId")
          val _cursorIndexOfAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountAmount")
          val _cursorIndexOfToAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountId")
          val _cursorIndexOfToAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountAmount")
          val _cursorIndexOfNote = ComposeHelpers.getColumnIndexOrThrow(_cursor, "note")
          val _cursorIndexOfIsScheduled = ComposeHelpers.getColumnIndexOrThrow(_cursor, "isScheduled")
          val _cursorIndexOfCategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "categoryId")
          val _cursorIndexOfSubcategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "subcategoryId")
          val _cursorIndexOfRecurringTransactionId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "recurringTransactionId")
          val _result: TransactionEntity?
          if (_cursor.moveToFirst()) {
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpType: TransactionType2
            val _tmp: String
            // The type column is read as a string with no null check and then turned into a
            // TransactionType2 by __db.toTransactionType.
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __db.toTransactionType(_tmp)
            // The amount is read as text rather than as a number, and the text, or null for a NULL
            // column, goes to l0_2.m.
            val _tmpMainCurrencyAmount: BigDecimal?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfMainCurrencyAmount)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMainCurrencyAmount)
            }
            // This amount is required: if l0_2.m returns null, error throws IllegalStateException
            // and no entity is built, so the call fails instead of returning a partial row.
            _tmpMainCurrencyAmount = l0_2.m(_tmp_1)
                ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
            // isNull is checked first because getInt returns a primitive int and cannot express
            // NULL. With the check, a row with no account keeps a null accountId.
            val _tmpAccountId: Int?
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null
            } else {
              _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            }
            // The amount for the source account follows the same text-to-l0_2.m route as the main
            // amount.
            val _tmpAccountAmount: BigDecimal?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfAccountAmount)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountAmount)
            }
            // Unlike the main amount, a null result here is kept, so accountAmount can be null in
            // the entity.
            _tmpAccountAmount = l0_2.m(_tmp_2)
            val _tmpToAccountId: Int?
            if (_cursor.isNull(_cursorIndexOfToAccountId)) {
              _tmpToAccountId = null
            } else {
              _tmpToAccountId = _cursor.getInt(_cursorIndexOfToAccountId)
            }
            // The destination amount is also allowed to stay null when the column is NULL or when
            // l0_2.m returns null.
            val _tmpToAccountAmount: BigDecimal?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfToAccountAmount)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfToAccountAmount)
            }
            _tmpToAccountAmount = l0_2.m(_tmp_3)
            // The note keeps NULL as null rather than becoming an empty string.
            val _tmpNote: String?
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote)
            }
            // isScheduled has no NULL check; the stored integer is turned straight into a Boolean.
            val _tmpIsScheduled: Boolean
            val _tmp_4: Int
            // Any non-zero value counts as scheduled. For example, a stored 1 or -1 gives true,
            // and only 0 gives false.
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduled)
            _tmpIsScheduled = _tmp_4 != 0
            val _tmpCategoryId: Int?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
            }
            val _tmpSubcategoryId: Int?
            if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
              _tmpSubcategoryId = null
            } else {
              _tmpSubcategoryId = _cursor.getInt(_cursorIndexOfSubcategoryId)
            }
            val _tmpRecurringTransactionId: Int?
            if (_cursor.isNull(_cursorIndexOfRecurringTransactionId)) {
              _tmpRecurringTransactionId = null
            } else {
              _tmpRecurringTransactionId = _cursor.getInt(_cursorIndexOfRecurringTransactionId)
            }
            // The constructor takes thirteen values by position, in column order. Adding or
            // reordering a TransactionEntity property means changing this call in every branch
            // that builds an entity.
            _result =
                TransactionEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpMainCurrencyAmount,_tmpAccountId,_tmpAccountAmount,_tmpToAccountId,_tmpToAccountAmount,_tmpNote,_tmpIsScheduled,_tmpCategoryId,_tmpSubcategoryId,_tmpRecurringTransactionId)
          } else {
            _result = null
          }
          // Returning inside try still runs the finally block below before the value reaches the
          // caller.
          return _result
        } finally {
          // Kind 1 closes the cursor and then releases the statement, so finalize() skips this
          // kind.
          _cursor.close()
          _statement.release()
        }
      }
            // Kind 2 reads the same single Int as kind 0, with 0 when there is no row, but it does
            // not release _statement; finalize() does that for kind 2.
            2 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          // The statement is not released on this path, so another call() on this instance runs
          // the same statement again.
          return _result
        } finally {
          // Only the cursor is closed here. Kind 0 also releases the statement at this point.
          _cursor.close()
        }
      }
            // Kind 3 maps every row to a TransactionEntity and returns them in cursor order. An
            // empty result gives an empty list, never null.
            3 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          // The same thirteen columns are looked up as in kind 1, and they must all be present in
          // the result set.
          val _cursorIndexOfId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp = ComposeHelpers.getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfType = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfMainCurrencyAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "mainCurrencyAmount")
          val _cursorIndexOfAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountId")
          val _cursorIndexOfAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountAmount")
          val _cursorIndexOfToAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountId")
          val _cursorIndexOfToAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountAmount")
          val _cursorIndexOfNote = ComposeHelpers.getColumnIndexOrThrow(_cursor, "note")
          val _cursorIndexOfIsScheduled = ComposeHelpers.getColumnIndexOrThrow(_cursor, "isScheduled")
          val _cursorIndexOfCategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "categoryId")
          val _cursorIndexOfSubcategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "subcategoryId")
          val _cursorIndexOfRecurringTransactionId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "recurringTransactionId")
          // The list is presized from getCount(). A new cursor starts before the first row, so the
          // moveToNext loop visits each row exactly once.
          val _result: MutableList<TransactionEntity> = ArrayList<TransactionEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TransactionEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpType: TransactionType2
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __db.toTransactionType(_tmp)
            // The main amount stays mandatory here as well.
            val _tmpMainCurrencyAmount: BigDecimal?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfMainCurrencyAmount)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMainCurrencyAmount)
            }
            // A null from l0_2.m on any row ends the whole query, not just that row, because error
            // throws out of the loop and only the finally block runs.
            _tmpMainCurrencyAmount = l0_2.m(_tmp_1)
                ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
            val _tmpAccountId: Int?
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null
            } else {
              _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            }
            val _tmpAccountAmount: BigDecimal?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfAccountAmount)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountAmount)
            }
            _tmpAccountAmount = l0_2.m(_tmp_2)
            val _tmpToAccountId: Int?
            if (_cursor.isNull(_cursorIndexOfToAccountId)) {
              _tmpToAccountId = null
            } else {
              _tmpToAccountId = _cursor.getInt(_cursorIndexOfToAccountId)
            }
            val _tmpToAccountAmount: BigDecimal?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfToAccountAmount)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfToAccountAmount)
            }
            _tmpToAccountAmount = l0_2.m(_tmp_3)
            val _tmpNote: String?
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote)
            }
            // Non-zero means scheduled, as in kind 1.
            val _tmpIsScheduled: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduled)
            _tmpIsScheduled = _tmp_4 != 0
            val _tmpCategoryId: Int?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
            }
            val _tmpSubcategoryId: Int?
            if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
              _tmpSubcategoryId = null
            } else {
              _tmpSubcategoryId = _cursor.getInt(_cursorIndexOfSubcategoryId)
            }
            val _tmpRecurringTransactionId: Int?
            if (_cursor.isNull(_cursorIndexOfRecurringTransactionId)) {
              _tmpRecurringTransactionId = null
            } else {
              _tmpRecurringTransactionId = _cursor.getInt(_cursorIndexOfRecurringTransactionId)
            }
            // This is the same positional thirteen-argument construction as in kind 1.
            _item =
                TransactionEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpMainCurrencyAmount,_tmpAccountId,_tmpAccountAmount,_tmpToAccountId,_tmpToAccountAmount,_tmpNote,_tmpIsScheduled,_tmpCategoryId,_tmpSubcategoryId,_tmpRecurringTransactionId)
            _result.add(_item)
          }
          // The statement is not released for kind 3; finalize() does that.
          return _result
        } finally {
          _cursor.close()
        }
      }
            // Kind 4 returns every row as a TransactionWithDetails2 that carries the transaction
            // with its source account, category, subcategory and destination account. Each related
            // entity comes from a map that the prefetch calls get once for the whole result, not
            // from a query per row.
            4 -> {
        // The transaction covers the main cursor and all four prefetch calls. It is marked
        // successful only after every row is mapped, and endTransaction in the outer finally runs
        // either way.
        __db.database.beginTransaction()
        try {
          // The flag is true here, the value used only in the branches that hold a transaction.
          val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, true)
          try {
            // The column lookups are the same as in kinds 1 and 3, because each row still becomes
            // a full TransactionEntity.
            val _cursorIndexOfId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp = ComposeHelpers.getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfType = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfMainCurrencyAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "mainCurrencyAmount")
            val _cursorIndexOfAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountId")
            val _cursorIndexOfAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountAmount")
            val _cursorIndexOfToAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountId")
            val _cursorIndexOfToAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountAmount")
            val _cursorIndexOfNote = ComposeHelpers.getColumnIndexOrThrow(_cursor, "note")
            val _cursorIndexOfIsScheduled = ComposeHelpers.getColumnIndexOrThrow(_cursor, "isScheduled")
            val _cursorIndexOfCategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "categoryId")
            val _cursorIndexOfSubcategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "subcategoryId")
            val _cursorIndexOfRecurringTransactionId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "recurringTransactionId")
            // There is one map per relation. The source and destination accounts use separate maps
            // even though both hold AccountEntity and both are later passed to prefetchAccounts.
            val _collectionAccount: RelationMap<Long, AccountEntity?> = RelationMap<Long, AccountEntity?>()
            val _collectionCategory: RelationMap<Long, CategoryEntity?> = RelationMap<Long, CategoryEntity?>()
            val _collectionSubcategory: RelationMap<Long, SubcategoryEntity?> = RelationMap<Long, SubcategoryEntity?>()
            val _collectionToAccount: RelationMap<Long, AccountEntity?> = RelationMap<Long, AccountEntity?>()
            // First pass: collect the keys of the related rows
            while (_cursor.moveToNext()) {
              // The first pass reads foreign keys as Long, the map key type, although the entity
              // stores them as Int. A NULL key is skipped and never becomes a map key.
              val _tmpKey: Long?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpKey = null
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId)
              }
              if (_tmpKey != null) {
                // Each non-null account key is passed to the map with null. The second pass reads
                // the entity back with get(key) after prefetchAccounts has received this map.
                _collectionAccount.put(null, _tmpKey)
              }
              val _tmpKey_1: Long?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpKey_1 = null
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId)
              }
              if (_tmpKey_1 != null) {
                _collectionCategory.put(null, _tmpKey_1)
              }
              val _tmpKey_2: Long?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpKey_2 = null
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfSubcategoryId)
              }
              if (_tmpKey_2 != null) {
                _collectionSubcategory.put(null, _tmpKey_2)
              }
              val _tmpKey_3: Long?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpKey_3 = null
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfToAccountId)
              }
              if (_tmpKey_3 != null) {
                _collectionToAccount.put(null, _tmpKey_3)
              }
            }
            // moveToPosition(-1) rewinds to before the first row, so the second moveToNext loop
            // starts again at row one. Without it the first pass would have left the cursor at the
            // end, and the mapping loop would see no rows.
            _cursor.moveToPosition(-1)
            // The prefetch calls must come after the key pass and before the mapping pass, because
            // the mapping pass reads related entities out of these same maps. For example, with
            // rows whose accountId is 7, 7 and NULL, key 7 is passed twice, and both of the first
            // two rows look up key 7 while the third gets a null account.
            __db.prefetchAccounts(_collectionAccount)
            __db.prefetchCategories(_collectionCategory)
            __db.prefetchSubcategories(_collectionSubcategory)
            // The destination-account map goes through the same prefetchAccounts method but stays
            // separate, so a transfer's two accounts are looked up independently.
            __db.prefetchAccounts(_collectionToAccount)
            // getCount is the total number of rows and does not depend on the cursor position, so
            // presizing after the rewind gives the full size.
            val _result: MutableList<TransactionWithDetails2> = ArrayList<TransactionWithDetails2>(_cursor.getCount())
            // The second pass maps each row in the same order as the first, now that the relation
            // maps have been through the prefetch calls.
            while (_cursor.moveToNext()) {
              val _item: TransactionWithDetails2
              val _tmpTransaction: TransactionEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpTimestamp: Long
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              val _tmpType: TransactionType2
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfType)
              _tmpType = __db.toTransactionType(_tmp)
              val _tmpMainCurrencyAmount: BigDecimal?
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfMainCurrencyAmount)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMainCurrencyAmount)
              }
              _tmpMainCurrencyAmount = l0_2.m(_tmp_1)
                  ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
              val _tmpAccountId: Int?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountId = null
              } else {
                _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
              }
              val _tmpAccountAmount: BigDecimal?
              val _tmp_2: String?
              if (_cursor.isNull(_cursorIndexOfAccountAmount)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAccountAmount)
              }
              _tmpAccountAmount = l0_2.m(_tmp_2)
              val _tmpToAccountId: Int?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpToAccountId = null
              } else {
                _tmpToAccountId = _cursor.getInt(_cursorIndexOfToAccountId)
              }
              val _tmpToAccountAmount: BigDecimal?
              val _tmp_3: String?
              if (_cursor.isNull(_cursorIndexOfToAccountAmount)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfToAccountAmount)
              }
              _tmpToAccountAmount = l0_2.m(_tmp_3)
              val _tmpNote: String?
              if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null
              } else {
                _tmpNote = _cursor.getString(_cursorIndexOfNote)
              }
              val _tmpIsScheduled: Boolean
              val _tmp_4: Int
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduled)
              _tmpIsScheduled = _tmp_4 != 0
              val _tmpCategoryId: Int?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null
              } else {
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
              }
              val _tmpSubcategoryId: Int?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpSubcategoryId = null
              } else {
                _tmpSubcategoryId = _cursor.getInt(_cursorIndexOfSubcategoryId)
              }
              val _tmpRecurringTransactionId: Int?
              if (_cursor.isNull(_cursorIndexOfRecurringTransactionId)) {
                _tmpRecurringTransactionId = null
              } else {
                _tmpRecurringTransactionId = _cursor.getInt(_cursorIndexOfRecurringTransactionId)
              }
              // The transaction entity is built exactly as in the single-table kinds, before its
              // related entities are attached.
              _tmpTransaction =
                  TransactionEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpMainCurrencyAmount,_tmpAccountId,_tmpAccountAmount,_tmpToAccountId,_tmpToAccountAmount,_tmpNote,_tmpIsScheduled,_tmpCategoryId,_tmpSubcategoryId,_tmpRecurringTransactionId)
              // The key is read again from the cursor as a Long to match the map key type, rather
              // than reusing the Int already stored in _tmpAccountId.
              val _tmpAccountKey: Long?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountKey = null
              } else {
                _tmpAccountKey = _cursor.getLong(_cursorIndexOfAccountId)
              }
              // The related account is null when the row's accountId is NULL, without consulting
              // the map.
              val _tmpAccount: AccountEntity?
              if (_tmpAccountKey != null) {
                // The map's value type is nullable, so the related account can be null even when
                // the key column holds a value.
                _tmpAccount = _collectionAccount.get(_tmpAccountKey)
              } else {
                _tmpAccount = null
              }
              val _tmpCategoryKey: Long?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryKey = null
              } else {
                _tmpCategoryKey = _cursor.getLong(_cursorIndexOfCategoryId)
              }
              val _tmpCategory: CategoryEntity?
              if (_tmpCategoryKey != null) {
                _tmpCategory = _collectionCategory.get(_tmpCategoryKey)
              } else {
                _tmpCategory = null
              }
              val _tmpSubcategoryKey: Long?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpSubcategoryKey = null
              } else {
                _tmpSubcategoryKey = _cursor.getLong(_cursorIndexOfSubcategoryId)
              }
              val _tmpSubcategory: SubcategoryEntity?
              if (_tmpSubcategoryKey != null) {
                _tmpSubcategory = _collectionSubcategory.get(_tmpSubcategoryKey)
              } else {
                _tmpSubcategory = null
              }
              val _tmpToAccountKey: Long?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpToAccountKey = null
              } else {
                _tmpToAccountKey = _cursor.getLong(_cursorIndexOfToAccountId)
              }
              // The destination account is looked up in its own map, separate from the source
              // account's map.
              val _tmpToAccount: AccountEntity?
              if (_tmpToAccountKey != null) {
                _tmpToAccount = _collectionToAccount.get(_tmpToAccountKey)
              } else {
                _tmpToAccount = null
              }
              // Wraps the entity with its four related entities in a fixed positional order:
              // account, category, subcategory, destination account.
              _item =
                  TransactionWithDetails2(_tmpTransaction,_tmpAccount,_tmpCategory,_tmpSubcategory,_tmpToAccount)
              _result.add(_item)
            }
            // Reached only after every row is mapped. If mapping throws, endTransaction runs
            // without this mark.
            __db.database.setTransactionSuccessful()
            return _result
          } finally {
            // Only the cursor is closed here; the statement is left for finalize(), as for kinds
            // 2, 3, 6 and 10.
            _cursor.close()
          }
        } finally {
          // This runs after the inner finally has closed the cursor, so the cursor is always
          // closed before the transaction ends.
          __db.database.endTransaction()
        }
      }
            // Kind 5 maps every row to a TransactionEntity exactly like kind 3, but it releases
            // the statement when done, so finalize() skips it.
            5 -> {
        // Uses the non-transactional cursor, as kind 3 does.
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          val _cursorIndexOfId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp = ComposeHelpers.getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfType = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfMainCurrencyAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "mainCurrencyAmount")
          val _cursorIndexOfAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountId")
          val _cursorIndexOfAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountAmount")
          val _cursorIndexOfToAccountId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountId")
          val _cursorIndexOfToAccountAmount = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountAmount")
          val _cursorIndexOfNote = ComposeHelpers.getColumnIndexOrThrow(_cursor, "note")
          val _cursorIndexOfIsScheduled = ComposeHelpers.getColumnIndexOrThrow(_cursor, "isScheduled")
          val _cursorIndexOfCategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "categoryId")
          val _cursorIndexOfSubcategoryId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "subcategoryId")
          val _cursorIndexOfRecurringTransactionId = ComposeHelpers.getColumnIndexOrThrow(_cursor, "recurringTransactionId")
          // Presized from the row count; an empty result returns an empty list.
          val _result: MutableList<TransactionEntity> = ArrayList<TransactionEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TransactionEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpType: TransactionType2
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfType)
            _tmpType = __db.toTransactionType(_tmp)
            val _tmpMainCurrencyAmount: BigDecimal?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfMainCurrencyAmount)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfMainCurrencyAmount)
            }
            // As in the other entity branches, a null main amount on any row fails the whole call.
            _tmpMainCurrencyAmount = l0_2.m(_tmp_1)
                ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
            val _tmpAccountId: Int?
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null
            } else {
              _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            }
            val _tmpAccountAmount: BigDecimal?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfAccountAmount)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAccountAmount)
            }
            // The source-account amount may be null in the returned entity.
            _tmpAccountAmount = l0_2.m(_tmp_2)
            val _tmpToAccountId: Int?
            if (_cursor.isNull(_cursorIndexOfToAccountId)) {
              _tmpToAccountId = null
            } else {
              _tmpToAccountId = _cursor.getInt(_cursorIndexOfToAccountId)
            }
            val _tmpToAccountAmount: BigDecimal?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfToAccountAmount)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfToAccountAmount)
            }
            _tmpToAccountAmount = l0_2.m(_tmp_3)
            val _tmpNote: String?
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote)
            }
            val _tmpIsScheduled: Boolean
            val _tmp_4: Int
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduled)
            _tmpIsScheduled = _tmp_4 != 0
            val _tmpCategoryId: Int?
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null
            } else {
              _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
            }
            val _tmpSubcategoryId: Int?
            if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
              _tmpSubcategoryId = null
            } else {
              _tmpSubcategoryId = _cursor.getInt(_cursorIndexOfSubcategoryId)
            }
            val _tmpRecurringTransactionId: Int?
            if (_cursor.isNull(_cursorIndexOfRecurringTransactionId)) {
              _tmpRecurringTransactionId = null
            } else {
              _tmpRecurringTransactionId = _cursor.getInt(_cursorIndexOfRecurringTransactionId)
            }
            // This construction is the same as in kinds 1 and 3.
            _item =
                TransactionEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpMainCurrencyAmount,_tmpAccountId,_tmpAccountAmount,_tmpToAccountId,_tmpToAccountAmount,_tmpNote,_tmpIsScheduled,_tmpCategoryId,_tmpSubcategoryId,_tmpRecurringTransactionId)
            _result.add(_item)
          }
          // The finally block below releases the statement before the list reaches the caller.
          return _result
        } finally {
          // Kind 5 closes the cursor and then releases the statement, matching kind 1.
          _cursor.close()
          _statement.release()
        }
      }
            // Kind 6 performs the same Int read as kind 2, 0 when there is no row, and like kind 2
            // it keeps the statement for finalize().
            6 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            // Only column 0 is read, so any further columns the query selects are ignored.
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          // The statement stays unreleased on return, for finalize() to handle.
          return _result
        } finally {
          _cursor.close()
        }
      }
            // Kind 7 returns the first column of the first row as a nullable Long. The result is
            // null both when there is no row and when the value is NULL, so the caller cannot tell
            // those cases apart; a stored 42 comes back as 42.
            7 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          // Unlike kinds 0, 2 and 6, an empty result gives null here rather than 0.
          val _result: Long?
          if (_cursor.moveToFirst()) {
            // isNull is needed because getLong returns a primitive and cannot express NULL.
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          // The finally block releases the statement before this value reaches the caller.
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
            // Kind 8 has the same shape as kind 7: a nullable Long from column 0, null for no row
            // or a NULL value, and the statement released in finally.
            8 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          // An empty result gives null here too.
          val _result: Long?
          if (_cursor.moveToFirst()) {
            val _tmp: Long?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(0)
            }
            _result = _tmp
          } else {
            _result = null
          }
          // The statement is released below, so finalize() skips kind 8.
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
            // Kind 9 returns at most one TransactionWithDetails2, built from the first row, or
            // null when the query is empty.
            9 -> {
        // The database is read from __db once and held in _db, so begin, the success mark and end
        // all use the same reference.
        val _db = __db.database
        // The transaction covers the cursor and the four prefetch calls, as in kind 4.
        _db.beginTransaction()
        try {
          // The flag is true, as in the other branches that hold a transaction.
          val _cursor: Cursor = BudgetUiHelpers.copyWindowedCursor(_db, _statement, true)
          try {
            val _cursorIndexOfId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfType: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfMainCurrencyAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "mainCurrencyAmount")
            val _cursorIndexOfAccountId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountId")
            val _cursorIndexOfAccountAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "accountAmount")
            val _cursorIndexOfToAccountId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountId")
            val _cursorIndexOfToAccountAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "toAccountAmount")
            val _cursorIndexOfNote: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "note")
            val _cursorIndexOfIsScheduled: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "isScheduled")
            val _cursorIndexOfCategoryId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "categoryId")
            val _cursorIndexOfSubcategoryId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "subcategoryId")
            val _cursorIndexOfRecurringTransactionId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "recurringTransactionId")
            // These are the same four relation maps as in kind 4, with separate maps for the
            // source and destination accounts.
            val _collectionAccount: RelationMap<Long, AccountEntity?> = RelationMap<Long, AccountEntity?>()
            val _collectionCategory: RelationMap<Long, CategoryEntity?> =
                RelationMap<Long, CategoryEntity?>()
            val _collectionSubcategory: RelationMap<Long, SubcategoryEntity?> =
                RelationMap<Long, SubcategoryEntity?>()
            val _collectionToAccount: RelationMap<Long, AccountEntity?> = RelationMap<Long,
                AccountEntity?>()
            // First pass: collect the keys of the related rows
            while (_cursor.moveToNext()) {
              // As in kind 4, keys from every row of the cursor are gathered before any prefetch
              // call.
              val _tmpKey: Long?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpKey = null
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId)
              }
              if (_tmpKey != null) {
                _collectionAccount.put(null, _tmpKey)
              }
              val _tmpKey_1: Long?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpKey_1 = null
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId)
              }
              if (_tmpKey_1 != null) {
                _collectionCategory.put(null, _tmpKey_1)
              }
              val _tmpKey_2: Long?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpKey_2 = null
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfSubcategoryId)
              }
              if (_tmpKey_2 != null) {
                _collectionSubcategory.put(null, _tmpKey_2)
              }
              val _tmpKey_3: Long?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpKey_3 = null
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfToAccountId)
              }
              if (_tmpKey_3 != null) {
                _collectionToAccount.put(null, _tmpKey_3)
              }
            }
            // The cursor is rewound after the key pass, and then moveToFirst below places it on
            // row one.
            _cursor.moveToPosition(-1)
            __db.prefetchAccounts(_collectionAccount)
            __db.prefetchCategories(_collectionCategory)
            __db.prefetchSubcategories(_collectionSubcategory)
            __db.prefetchAccounts(_collectionToAccount)
            // Only the first row is mapped. An empty cursor gives null, and the transaction is
            // still marked successful.
            val _result: TransactionWithDetails2?
            if (_cursor.moveToFirst()) {
              val _tmpTransaction: TransactionEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpTimestamp: Long
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              val _tmpType: TransactionType2
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfType)
              _tmpType = __db.toTransactionType(_tmp)
              val _tmpMainCurrencyAmount: BigDecimal?
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfMainCurrencyAmount)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMainCurrencyAmount)
              }
              // A null main amount on the first row throws here, so the method gives no result
              // instead of null.
              _tmpMainCurrencyAmount = l0_2.m(_tmp_1)
                  ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
              val _tmpAccountId: Int?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountId = null
              } else {
                _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
              }
              val _tmpAccountAmount: BigDecimal?
              val _tmp_2: String?
              if (_cursor.isNull(_cursorIndexOfAccountAmount)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAccountAmount)
              }
              _tmpAccountAmount = l0_2.m(_tmp_2)
              val _tmpToAccountId: Int?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpToAccountId = null
              } else {
                _tmpToAccountId = _cursor.getInt(_cursorIndexOfToAccountId)
              }
              val _tmpToAccountAmount: BigDecimal?
              val _tmp_3: String?
              if (_cursor.isNull(_cursorIndexOfToAccountAmount)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfToAccountAmount)
              }
              _tmpToAccountAmount = l0_2.m(_tmp_3)
              val _tmpNote: String?
              if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null
              } else {
                _tmpNote = _cursor.getString(_cursorIndexOfNote)
              }
              val _tmpIsScheduled: Boolean
              val _tmp_4: Int
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduled)
              _tmpIsScheduled = _tmp_4 != 0
              val _tmpCategoryId: Int?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null
              } else {
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
              }
              val _tmpSubcategoryId: Int?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpSubcategoryId = null
              } else {
                _tmpSubcategoryId = _cursor.getInt(_cursorIndexOfSubcategoryId)
              }
              val _tmpRecurringTransactionId: Int?
              if (_cursor.isNull(_cursorIndexOfRecurringTransactionId)) {
                _tmpRecurringTransactionId = null
              } else {
                _tmpRecurringTransactionId = _cursor.getInt(_cursorIndexOfRecurringTransactionId)
              }
              // The same thirteen-value construction as the other entity branches, applied to the
              // first row only.
              _tmpTransaction =
                  TransactionEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpMainCurrencyAmount,_tmpAccountId,_tmpAccountAmount,_tmpToAccountId,_tmpToAccountAmount,_tmpNote,_tmpIsScheduled,_tmpCategoryId,_tmpSubcategoryId,_tmpRecurringTransactionId)
              val _tmpAccountKey: Long?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountKey = null
              } else {
                _tmpAccountKey = _cursor.getLong(_cursorIndexOfAccountId)
              }
              val _tmpAccount: AccountEntity?
              if (_tmpAccountKey != null) {
                _tmpAccount = _collectionAccount.get(_tmpAccountKey)
              } else {
                _tmpAccount = null
              }
              val _tmpCategoryKey: Long?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryKey = null
              } else {
                _tmpCategoryKey = _cursor.getLong(_cursorIndexOfCategoryId)
              }
              val _tmpCategory: CategoryEntity?
              if (_tmpCategoryKey != null) {
                _tmpCategory = _collectionCategory.get(_tmpCategoryKey)
              } else {
                _tmpCategory = null
              }
              val _tmpSubcategoryKey: Long?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpSubcategoryKey = null
              } else {
                _tmpSubcategoryKey = _cursor.getLong(_cursorIndexOfSubcategoryId)
              }
              val _tmpSubcategory: SubcategoryEntity?
              if (_tmpSubcategoryKey != null) {
                _tmpSubcategory = _collectionSubcategory.get(_tmpSubcategoryKey)
              } else {
                _tmpSubcategory = null
              }
              val _tmpToAccountKey: Long?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpToAccountKey = null
              } else {
                _tmpToAccountKey = _cursor.getLong(_cursorIndexOfToAccountId)
              }
              val _tmpToAccount: AccountEntity?
              if (_tmpToAccountKey != null) {
                _tmpToAccount = _collectionToAccount.get(_tmpToAccountKey)
              } else {
                _tmpToAccount = null
              }
              // Related entities come from the maps through the same key rules as kind 4: a NULL
              // foreign key gives a null entity.
              _result =
                  TransactionWithDetails2(_tmpTransaction,_tmpAccount,_tmpCategory,_tmpSubcategory,_tmpToAccount)
            } else {
              // The empty-result path skips every map lookup.
              _result = null
            }
            // Reached on both the found and the empty path, so an empty read still ends with a
            // successful transaction.
            _db.setTransactionSuccessful()
            return _result
          } finally {
            _cursor.close()
            // Unlike kind 4, this branch releases the statement before the transaction ends, so
            // finalize() skips kind 9.
            _statement.release()
          }
        } finally {
          // Ends the transaction after the inner finally has closed the cursor and released the
          // statement.
          _db.endTransaction()
        }
      }
            // Kind 10 maps each row to a TypeCount from two columns read by position, a string at
            // 0 and an Int at 1, with no lookup by name. The query must therefore select them in
            // that order.
            10 -> {
        val _cursor = BudgetUiHelpers.copyWindowedCursor(__db.database, _statement, false)
        try {
          // Presized from the row count; an empty result gives an empty list.
          val _result: MutableList<TypeCount> = ArrayList<TypeCount>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TypeCount
            // getString is called without an isNull check, and its value goes to TypeCount as
            // returned.
            val _tmpType = _cursor.getString(0)
            val _tmpCount: Int
            // The count is read with getInt, which cannot yield null.
            _tmpCount = _cursor.getInt(1)
            // For a row holding a type string and 3, the item is TypeCount of that string and 3.
            _item = TypeCount(_tmpType,_tmpCount)
            _result.add(_item)
          }
          // The statement is not released for kind 10; finalize() does that.
          return _result
        } finally {
          // Only the cursor is closed on this path.
          _cursor.close()
        }
      }
            else -> {
        // The default branch serves every kind not listed above, including negatives and values
        // from 11 up. It matches kind 4 step for step, except that it releases the statement
        // before ending the transaction.
        val _db = __db.database
        // The transaction covers the cursor and all four prefetch calls, as in kind 4.
        _db.beginTransaction()
        try {
          // The flag is true, as in kinds 4 and 9.
          val _cursor: Cursor = BudgetUiHelpers.copyWindowedCursor(_db, _statement, true)
          try {
            val _cursorIndexOfId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfTimestamp: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "timestamp")
            val _cursorIndexOfType: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "type")
            val _cursorIndexOfMainCurrencyAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "mainCurrencyAmount")
            val _cursorIndexOfAccountId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "accountId")
            val _cursorIndexOfAccountAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "accountAmount")
            val _cursorIndexOfToAccountId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "toAccountId")
            val _cursorIndexOfToAccountAmount: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "toAccountAmount")
            val _cursorIndexOfNote: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "note")
            val _cursorIndexOfIsScheduled: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "isScheduled")
            val _cursorIndexOfCategoryId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor, "categoryId")
            val _cursorIndexOfSubcategoryId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "subcategoryId")
            val _cursorIndexOfRecurringTransactionId: Int = ComposeHelpers.getColumnIndexOrThrow(_cursor,
                "recurringTransactionId")
            // These four maps are filled with keys in the first pass and then read back in the
            // second, as in kind 4.
            val _collectionAccount: RelationMap<Long, AccountEntity?> = RelationMap<Long, AccountEntity?>()
            val _collectionCategory: RelationMap<Long, CategoryEntity?> =
                RelationMap<Long, CategoryEntity?>()
            val _collectionSubcategory: RelationMap<Long, SubcategoryEntity?> =
                RelationMap<Long, SubcategoryEntity?>()
            val _collectionToAccount: RelationMap<Long, AccountEntity?> = RelationMap<Long,
                AccountEntity?>()
            // First pass: collect the keys of the related rows
            while (_cursor.moveToNext()) {
              // A NULL foreign key column adds nothing to its map.
              val _tmpKey: Long?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpKey = null
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfAccountId)
              }
              if (_tmpKey != null) {
                _collectionAccount.put(null, _tmpKey)
              }
              val _tmpKey_1: Long?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpKey_1 = null
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfCategoryId)
              }
              if (_tmpKey_1 != null) {
                _collectionCategory.put(null, _tmpKey_1)
              }
              val _tmpKey_2: Long?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpKey_2 = null
              } else {
                _tmpKey_2 = _cursor.getLong(_cursorIndexOfSubcategoryId)
              }
              if (_tmpKey_2 != null) {
                _collectionSubcategory.put(null, _tmpKey_2)
              }
              val _tmpKey_3: Long?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpKey_3 = null
              } else {
                _tmpKey_3 = _cursor.getLong(_cursorIndexOfToAccountId)
              }
              if (_tmpKey_3 != null) {
                _collectionToAccount.put(null, _tmpKey_3)
              }
            }
            // The rewind lets the mapping loop below start again from row one after the key pass
            // reached the end.
            _cursor.moveToPosition(-1)
            // The prefetch calls sit between the two passes so the mapping pass can read related
            // entities from the maps.
            __db.prefetchAccounts(_collectionAccount)
            __db.prefetchCategories(_collectionCategory)
            __db.prefetchSubcategories(_collectionSubcategory)
            __db.prefetchAccounts(_collectionToAccount)
            // Presized from the row count, which does not depend on the cursor position.
            val _result: MutableList<TransactionWithDetails2> = ArrayList<TransactionWithDetails2>(_cursor.getCount())
            while (_cursor.moveToNext()) {
              val _item: TransactionWithDetails2
              val _tmpTransaction: TransactionEntity
              val _tmpId: Int
              _tmpId = _cursor.getInt(_cursorIndexOfId)
              val _tmpTimestamp: Long
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
              val _tmpType: TransactionType2
              val _tmp: String
              _tmp = _cursor.getString(_cursorIndexOfType)
              _tmpType = __db.toTransactionType(_tmp)
              val _tmpMainCurrencyAmount: BigDecimal?
              val _tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfMainCurrencyAmount)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfMainCurrencyAmount)
              }
              // A null main amount on any row throws and abandons the whole list; the transaction
              // then ends without the success mark.
              _tmpMainCurrencyAmount = l0_2.m(_tmp_1)
                  ?: error("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
              val _tmpAccountId: Int?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountId = null
              } else {
                _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
              }
              val _tmpAccountAmount: BigDecimal?
              val _tmp_2: String?
              if (_cursor.isNull(_cursorIndexOfAccountAmount)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfAccountAmount)
              }
              _tmpAccountAmount = l0_2.m(_tmp_2)
              val _tmpToAccountId: Int?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpToAccountId = null
              } else {
                _tmpToAccountId = _cursor.getInt(_cursorIndexOfToAccountId)
              }
              val _tmpToAccountAmount: BigDecimal?
              val _tmp_3: String?
              if (_cursor.isNull(_cursorIndexOfToAccountAmount)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfToAccountAmount)
              }
              _tmpToAccountAmount = l0_2.m(_tmp_3)
              val _tmpNote: String?
              if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmpNote = null
              } else {
                _tmpNote = _cursor.getString(_cursorIndexOfNote)
              }
              val _tmpIsScheduled: Boolean
              val _tmp_4: Int
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsScheduled)
              _tmpIsScheduled = _tmp_4 != 0
              val _tmpCategoryId: Int?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null
              } else {
                _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId)
              }
              val _tmpSubcategoryId: Int?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpSubcategoryId = null
              } else {
                _tmpSubcategoryId = _cursor.getInt(_cursorIndexOfSubcategoryId)
              }
              val _tmpRecurringTransactionId: Int?
              if (_cursor.isNull(_cursorIndexOfRecurringTransactionId)) {
                _tmpRecurringTransactionId = null
              } else {
                _tmpRecurringTransactionId = _cursor.getInt(_cursorIndexOfRecurringTransactionId)
              }
              // This is the same thirteen-argument positional construction used in every entity
              // branch.
              _tmpTransaction =
                  TransactionEntity(_tmpId,_tmpTimestamp,_tmpType,_tmpMainCurrencyAmount,_tmpAccountId,_tmpAccountAmount,_tmpToAccountId,_tmpToAccountAmount,_tmpNote,_tmpIsScheduled,_tmpCategoryId,_tmpSubcategoryId,_tmpRecurringTransactionId)
              // The key is read again as a Long to match the map key type; a NULL column gives a
              // null related entity.
              val _tmpAccountKey: Long?
              if (_cursor.isNull(_cursorIndexOfAccountId)) {
                _tmpAccountKey = null
              } else {
                _tmpAccountKey = _cursor.getLong(_cursorIndexOfAccountId)
              }
              val _tmpAccount: AccountEntity?
              if (_tmpAccountKey != null) {
                _tmpAccount = _collectionAccount.get(_tmpAccountKey)
              } else {
                _tmpAccount = null
              }
              val _tmpCategoryKey: Long?
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryKey = null
              } else {
                _tmpCategoryKey = _cursor.getLong(_cursorIndexOfCategoryId)
              }
              val _tmpCategory: CategoryEntity?
              if (_tmpCategoryKey != null) {
                _tmpCategory = _collectionCategory.get(_tmpCategoryKey)
              } else {
                _tmpCategory = null
              }
              val _tmpSubcategoryKey: Long?
              if (_cursor.isNull(_cursorIndexOfSubcategoryId)) {
                _tmpSubcategoryKey = null
              } else {
                _tmpSubcategoryKey = _cursor.getLong(_cursorIndexOfSubcategoryId)
              }
              val _tmpSubcategory: SubcategoryEntity?
              if (_tmpSubcategoryKey != null) {
                _tmpSubcategory = _collectionSubcategory.get(_tmpSubcategoryKey)
              } else {
                _tmpSubcategory = null
              }
              val _tmpToAccountKey: Long?
              if (_cursor.isNull(_cursorIndexOfToAccountId)) {
                _tmpToAccountKey = null
              } else {
                _tmpToAccountKey = _cursor.getLong(_cursorIndexOfToAccountId)
              }
              val _tmpToAccount: AccountEntity?
              if (_tmpToAccountKey != null) {
                _tmpToAccount = _collectionToAccount.get(_tmpToAccountKey)
              } else {
                _tmpToAccount = null
              }
              // Bundles the entity with its account, category, subcategory and destination
              // account, in that positional order.
              _item =
                  TransactionWithDetails2(_tmpTransaction,_tmpAccount,_tmpCategory,_tmpSubcategory,_tmpToAccount)
              _result.add(_item)
            }
            // Marked successful only after every row has been mapped.
            _db.setTransactionSuccessful()
            return _result
          } finally {
            // The cursor is closed before the statement is released.
            _cursor.close()
            // Because the default branch releases here, finalize() does nothing for these kinds.
            _statement.release()
          }
        } finally {
          // Ends the transaction after the inner finally has closed the cursor and released the
          // statement.
          _db.endTransaction()
        }
      }
        }
    }

    // Kinds whose call() leaves the statement open release it here
    fun finalize() {
        // Kinds 0, 1, 5, 7, 8, 9 and every default kind already release the statement in call(),
        // so they fall to the empty arm and the statement is not released a second time here.
        when (kind) {
            // Exactly the kinds whose call() branch closes only the cursor; if a branch changes
            // whether it releases, this list must change with it.
            2, 3, 4, 6, 10 -> _statement.release()
            else -> {}
        }
    }
}
