/*
 * Reads recurring-transaction rows from the ledger database with the shared `statement` and maps
 * them into objects. The shape of the result depends on the integer `mode` fixed at construction.
 * Modes 0 and 4 return the first row as a `RecurringTransactionEntity` or null, mode 1 returns
 * every row as a list, and mode 3 returns the first column of the first row as a nullable Int.
 * Mode 2 and every other value return `TransactionWithDetails` objects, which pair each row with
 * its account, transfer account, category and subcategory. Those detail branches read the cursor
 * twice, once to gather related keys for the dao's `__fetchRelationship` methods and once to build
 * results, all between `__db.c()` and `__db.k()`. Modes 0 to 3 call `statement.e()` as soon as
 * their cursor closes, while modes 4 and 5 leave that call to `finalize`.
 */
package app.transactions3

import android.database.Cursor
import androidx.lifecycle.l0_2
import app.data.converter.DateConverter
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.RecurringTransactionEntity
import app.data.entity.SubcategoryEntity
import app.data.relation.TransactionWithDetails
import app.recurring.EndType
import app.recurring.RepeatPeriod
import app.transaction2.TransactionType2
import java.math.BigDecimal
import java.time.LocalDate
import java.util.concurrent.Callable

/**
 * Implements `Callable<Any?>`, so one class serves every mode and the caller must cast the untyped
 * result to the shape its mode produces. That is `RecurringTransactionEntity?` for 0 and 4, a list
 * of `RecurringTransactionEntity` for 1, `Int?` for 3 and a list of `TransactionWithDetails`
 * otherwise. Because `mode` is a val, one instance returns the same shape on every call.
 */
class TransactionQuery(
@JvmField val dao: LedgerDao,
@JvmField val statement: y2.x_2,
@JvmField val mode: Int
) : Callable<Any?> {

    /**
     * Each call gets a fresh cursor from `Da.a_2.C` with the shared statement and closes it in a
     * finally block. A cursor therefore never outlives the call, even when a row fails to map and
     * an IllegalStateException propagates to the caller.
     */
    override fun call(): Any? {
        // The when has no fall-through. Values 0 through 4 are matched exactly, and every other
        // value, negative ones included, takes the else branch. That branch maps rows the same way
        // as mode 2.
        when (mode) {
            0 -> {
                // Only `__db` is taken from the dao here; the dao itself is passed again to the
                // `LedgerDao` converters below.
                val __db = dao.__db
                // The third argument is false here and in modes 1, 3 and 4, and true only in the
                // two branches that run between `__db.c()` and `__db.k()`.
                val _cursor: Cursor = Da.a_2.C(__db, statement, false)
                try {
                    // Each column position is resolved by name once, before the row is read, and
                    // the value is passed to every getter below. The mapping therefore does not
                    // depend on the order of columns in the query.
                    val _cursorIndexOfId = Ca.b_2.o(_cursor, "id")
                    val _cursorIndexOfTransactionType = Ca.b_2.o(_cursor, "transactionType")
                    val _cursorIndexOfAmount = Ca.b_2.o(_cursor, "amount")
                    val _cursorIndexOfAccountId = Ca.b_2.o(_cursor, "accountId")
                    val _cursorIndexOfCategoryId = Ca.b_2.o(_cursor, "categoryId")
                    val _cursorIndexOfSubcategoryId = Ca.b_2.o(_cursor, "subcategoryId")
                    val _cursorIndexOfTransferToAccountId = Ca.b_2.o(_cursor, "transferToAccountId")
                    val _cursorIndexOfNote = Ca.b_2.o(_cursor, "note")
                    val _cursorIndexOfRepeatPeriod = Ca.b_2.o(_cursor, "repeatPeriod")
                    val _cursorIndexOfRepeatInterval = Ca.b_2.o(_cursor, "repeatInterval")
                    val _cursorIndexOfEndType = Ca.b_2.o(_cursor, "endType")
                    val _cursorIndexOfEndDate = Ca.b_2.o(_cursor, "endDate")
                    val _cursorIndexOfEndCount = Ca.b_2.o(_cursor, "endCount")
                    val _cursorIndexOfAutoConfirmation = Ca.b_2.o(_cursor, "autoConfirmation")
                    val _cursorIndexOfScheduledDate = Ca.b_2.o(_cursor, "scheduledDate")
                    val _cursorIndexOfFinishedCount = Ca.b_2.o(_cursor, "finishedCount")
                    val _cursorIndexOfFinishedDate = Ca.b_2.o(_cursor, "finishedDate")
                    val _cursorIndexOfOrderIndex = Ca.b_2.o(_cursor, "orderIndex")
                    // Stays null when the cursor has no rows. Only the first row is mapped, so any
                    // further rows the query returns are ignored.
                    val _result: RecurringTransactionEntity?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                        // `transactionType`, `repeatPeriod` and `endType` are stored as text and
                        // are read without an isNull check, unlike the optional columns. The dao
                        // is passed as an explicit argument to each converter.
                        val _tmp: String = _cursor.getString(_cursorIndexOfTransactionType)
                        val _tmpTransactionType_1: TransactionType2 = LedgerDao.toTransactionType(dao, _tmp)
                        // The amount is stored as text and handed to `l0_2.m`, with SQL NULL
                        // passed as null. If the result is null for any reason, the whole call
                        // fails with IllegalStateException instead of building an entity with no
                        // amount.
                        val _tmp_9: BigDecimal? = l0_2.m(if (_cursor.isNull(_cursorIndexOfAmount)) null else _cursor.getString(_cursorIndexOfAmount))
                        if (_tmp_9 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        }
                        // `accountId` is read without a null check, while `categoryId`,
                        // `subcategoryId`, `transferToAccountId` and `note` turn SQL NULL into
                        // Kotlin null.
                        val _tmpAccountId: Int = _cursor.getInt(_cursorIndexOfAccountId)
                        val _tmpCategoryId: Int? = if (_cursor.isNull(_cursorIndexOfCategoryId)) null else _cursor.getInt(_cursorIndexOfCategoryId)
                        val _tmpSubcategoryId: Int? = if (_cursor.isNull(_cursorIndexOfSubcategoryId)) null else _cursor.getInt(_cursorIndexOfSubcategoryId)
                        val _tmpTransferToAccountId: Int? = if (_cursor.isNull(_cursorIndexOfTransferToAccountId)) null else _cursor.getInt(_cursorIndexOfTransferToAccountId)
                        val _tmpNote: String? = if (_cursor.isNull(_cursorIndexOfNote)) null else _cursor.getString(_cursorIndexOfNote)
                        val _tmp_10: String = _cursor.getString(_cursorIndexOfRepeatPeriod)
                        val _tmpRepeatPeriod_1: RepeatPeriod = LedgerDao.toRepeatUnit(dao, _tmp_10)
                        val _tmpRepeatInterval: Int = _cursor.getInt(_cursorIndexOfRepeatInterval)
                        val _tmpEndType: String = _cursor.getString(_cursorIndexOfEndType)
                        val _tmpEndType_1: EndType = LedgerDao.toRepeatEnd(dao, _tmpEndType)
                        // `endDate` may be absent. `DateConverter.toLocalDate` receives null for
                        // SQL NULL, and its nullable result is kept as it is.
                        val _tmpEndDate: LocalDate? = DateConverter.toLocalDate(if (_cursor.isNull(_cursorIndexOfEndDate)) null else _cursor.getString(_cursorIndexOfEndDate))
                        val _tmpEndCount: Int? = if (_cursor.isNull(_cursorIndexOfEndCount)) null else _cursor.getInt(_cursorIndexOfEndCount)
                        // Stored as an integer flag: 0 maps to false and any other value, such as
                        // 1, -1 or 2, maps to true.
                        val _tmpAutoConfirmation: Boolean = _cursor.getInt(_cursorIndexOfAutoConfirmation) != 0
                        // `scheduledDate` is the one date that must be present. A SQL NULL, or any
                        // text for which `DateConverter` yields null, aborts the mapping with
                        // IllegalStateException.
                        val _tmpScheduledDate: LocalDate? = DateConverter.toLocalDate(if (_cursor.isNull(_cursorIndexOfScheduledDate)) null else _cursor.getString(_cursorIndexOfScheduledDate))
                        if (_tmpScheduledDate == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        }
                        val _tmpFinishedCount: Int = _cursor.getInt(_cursorIndexOfFinishedCount)
                        val _tmpFinishedDate: LocalDate? = DateConverter.toLocalDate(if (_cursor.isNull(_cursorIndexOfFinishedDate)) null else _cursor.getString(_cursorIndexOfFinishedDate))
                        val _tmpOrderIndex: Int = _cursor.getInt(_cursorIndexOfOrderIndex)
                        // Arguments are positional and do not follow the column read order. `id`,
                        // `accountId`, `repeatInterval`, `finishedCount` and `orderIndex` come
                        // first, then `endType`, `repeatPeriod` and `transactionType`, then the
                        // nullable ids, `endCount`, `note`, `amount`, the three dates and
                        // `autoConfirmation`. Several neighbours share the Int type, so swapping
                        // two of them would still compile and store values in the wrong fields.
                        _result = RecurringTransactionEntity(_tmpId, _tmpAccountId, _tmpRepeatInterval, _tmpFinishedCount, _tmpOrderIndex, _tmpEndType_1, _tmpRepeatPeriod_1, _tmpTransactionType_1, _tmpCategoryId, _tmpSubcategoryId, _tmpTransferToAccountId, _tmpEndCount, _tmpNote, _tmp_9, _tmpEndDate, _tmpScheduledDate, _tmpFinishedDate, _tmpAutoConfirmation)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    // Runs whether the row mapped or threw, so the cursor is closed before either
                    // the result or the exception leaves the method. `statement.e()` follows the
                    // close on every exit of this branch.
                    _cursor.close()
                    // release the query statement
                    statement.e()
                }
            }
            // Maps every row rather than only the first, using the same column handling as mode 0.
            1 -> {
                val __db = dao.__db
                val _cursor_1: Cursor = Da.a_2.C(__db, statement, false)
                try {
                    val _cursorIndexOfId_1 = Ca.b_2.o(_cursor_1, "id")
                    val _cursorIndexOfTransactionType_1 = Ca.b_2.o(_cursor_1, "transactionType")
                    val _cursorIndexOfAmount_1 = Ca.b_2.o(_cursor_1, "amount")
                    val _cursorIndexOfAccountId_1 = Ca.b_2.o(_cursor_1, "accountId")
                    val _cursorIndexOfCategoryId_1 = Ca.b_2.o(_cursor_1, "categoryId")
                    val _cursorIndexOfSubcategoryId_1 = Ca.b_2.o(_cursor_1, "subcategoryId")
                    val _cursorIndexOfTransferToAccountId_1 = Ca.b_2.o(_cursor_1, "transferToAccountId")
                    val _cursorIndexOfNote_1 = Ca.b_2.o(_cursor_1, "note")
                    val _cursorIndexOfRepeatPeriod_1 = Ca.b_2.o(_cursor_1, "repeatPeriod")
                    val _cursorIndexOfRepeatInterval_1 = Ca.b_2.o(_cursor_1, "repeatInterval")
                    val _cursorIndexOfEndType_1 = Ca.b_2.o(_cursor_1, "endType")
                    val _cursorIndexOfEndDate_1 = Ca.b_2.o(_cursor_1, "endDate")
                    val _cursorIndexOfEndCount_1 = Ca.b_2.o(_cursor_1, "endCount")
                    val _cursorIndexOfAutoConfirmation_1 = Ca.b_2.o(_cursor_1, "autoConfirmation")
                    val _cursorIndexOfScheduledDate_1 = Ca.b_2.o(_cursor_1, "scheduledDate")
                    val _cursorIndexOfFinishedCount_1 = Ca.b_2.o(_cursor_1, "finishedCount")
                    val _cursorIndexOfFinishedDate_1 = Ca.b_2.o(_cursor_1, "finishedDate")
                    val _cursorIndexOfOrderIndex_1 = Ca.b_2.o(_cursor_1, "orderIndex")
                    // Presized to the cursor's row count. An empty result gives an empty list,
                    // never null.
                    val _result_1 = ArrayList<RecurringTransactionEntity>(_cursor_1.count)
                    // `moveToNext` starts from before the first row, so each row is visited once
                    // in query order. A row that fails a null check stops the loop, and the rows
                    // already mapped are discarded with the exception.
                    while (_cursor_1.moveToNext()) {
                        val _item: RecurringTransactionEntity
                        val _tmpId_1: Int = _cursor_1.getInt(_cursorIndexOfId_1)
                        val _tmp_3: String = _cursor_1.getString(_cursorIndexOfTransactionType_1)
                        val _tmpTransactionType_2: TransactionType2 = LedgerDao.toTransactionType(dao, _tmp_3)
                        val _tmpAmount_1: BigDecimal? = l0_2.m(if (_cursor_1.isNull(_cursorIndexOfAmount_1)) null else _cursor_1.getString(_cursorIndexOfAmount_1))
                        if (_tmpAmount_1 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        }
                        val _tmpAccountId_1: Int = _cursor_1.getInt(_cursorIndexOfAccountId_1)
                        val _tmpCategoryId_1: Int? = if (_cursor_1.isNull(_cursorIndexOfCategoryId_1)) null else _cursor_1.getInt(_cursorIndexOfCategoryId_1)
                        val _tmpSubcategoryId_1: Int? = if (_cursor_1.isNull(_cursorIndexOfSubcategoryId_1)) null else _cursor_1.getInt(_cursorIndexOfSubcategoryId_1)
                        val _tmpTransferToAccountId_1: Int? = if (_cursor_1.isNull(_cursorIndexOfTransferToAccountId_1)) null else _cursor_1.getInt(_cursorIndexOfTransferToAccountId_1)
                        val _tmpNote_1: String? = if (_cursor_1.isNull(_cursorIndexOfNote_1)) null else _cursor_1.getString(_cursorIndexOfNote_1)
                        val _tmp_4: String = _cursor_1.getString(_cursorIndexOfRepeatPeriod_1)
                        val _tmpRepeatPeriod_2: RepeatPeriod = LedgerDao.toRepeatUnit(dao, _tmp_4)
                        val _tmpRepeatInterval_1: Int = _cursor_1.getInt(_cursorIndexOfRepeatInterval_1)
                        val _tmp_5: String = _cursor_1.getString(_cursorIndexOfEndType_1)
                        val _tmpEndType_2: EndType = LedgerDao.toRepeatEnd(dao, _tmp_5)
                        val _tmpEndDate_1: LocalDate? = DateConverter.toLocalDate(if (_cursor_1.isNull(_cursorIndexOfEndDate_1)) null else _cursor_1.getString(_cursorIndexOfEndDate_1))
                        val _tmpEndCount_1: Int? = if (_cursor_1.isNull(_cursorIndexOfEndCount_1)) null else _cursor_1.getInt(_cursorIndexOfEndCount_1)
                        val _tmpAutoConfirmation_1: Boolean = _cursor_1.getInt(_cursorIndexOfAutoConfirmation_1) != 0
                        val _tmpScheduledDate_1: LocalDate? = DateConverter.toLocalDate(if (_cursor_1.isNull(_cursorIndexOfScheduledDate_1)) null else _cursor_1.getString(_cursorIndexOfScheduledDate_1))
                        if (_tmpScheduledDate_1 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        }
                        val _tmpFinishedCount_1: Int = _cursor_1.getInt(_cursorIndexOfFinishedCount_1)
                        val _tmpFinishedDate_1: LocalDate? = DateConverter.toLocalDate(if (_cursor_1.isNull(_cursorIndexOfFinishedDate_1)) null else _cursor_1.getString(_cursorIndexOfFinishedDate_1))
                        val _tmpOrderIndex_1: Int = _cursor_1.getInt(_cursorIndexOfOrderIndex_1)
                        // Uses the same positional argument order as mode 0. A change to the
                        // entity constructor has to be repeated in all five places in this method
                        // that build `RecurringTransactionEntity`.
                        _item = RecurringTransactionEntity(_tmpId_1, _tmpAccountId_1, _tmpRepeatInterval_1, _tmpFinishedCount_1, _tmpOrderIndex_1, _tmpEndType_2, _tmpRepeatPeriod_2, _tmpTransactionType_2, _tmpCategoryId_1, _tmpSubcategoryId_1, _tmpTransferToAccountId_1, _tmpEndCount_1, _tmpNote_1, _tmpAmount_1, _tmpEndDate_1, _tmpScheduledDate_1, _tmpFinishedDate_1, _tmpAutoConfirmation_1)
                        _result_1.add(_item)
                    }
                    return _result_1
                } finally {
                    _cursor_1.close()
                    // Called after the cursor is closed, as in mode 0, so it also runs when
                    // mapping a row throws.
                    statement.e()
                }
            }
            // Builds `TransactionWithDetails` objects by pairing each row with account, transfer
            // account, category and subcategory objects taken from four keyed collections.
            2 -> {
                val __db = dao.__db
                // begin transaction
                __db.c()
                // This outer try pairs `__db.c()` with `__db.k()` in its finally block, so `k`
                // runs even when opening the cursor or mapping a row throws.
                try {
                    // Passes true, unlike the single-result and plain-list modes. The cursor, both
                    // passes over it and the four relationship fetches all happen between
                    // `__db.c()` and `__db.k()`.
                    val _cursor_2: Cursor = Da.a_2.C(__db, statement, true)
                    try {
                        val _cursorIndexOfId_2 = Ca.b_2.o(_cursor_2, "id")
                        val _cursorIndexOfTransactionType_2 = Ca.b_2.o(_cursor_2, "transactionType")
                        val _cursorIndexOfAmount_2 = Ca.b_2.o(_cursor_2, "amount")
                        val _cursorIndexOfAccountId_2 = Ca.b_2.o(_cursor_2, "accountId")
                        val _cursorIndexOfCategoryId_2 = Ca.b_2.o(_cursor_2, "categoryId")
                        val _cursorIndexOfSubcategoryId_2 = Ca.b_2.o(_cursor_2, "subcategoryId")
                        val _cursorIndexOfTransferToAccountId_2 = Ca.b_2.o(_cursor_2, "transferToAccountId")
                        val _cursorIndexOfNote_2 = Ca.b_2.o(_cursor_2, "note")
                        val _cursorIndexOfRepeatPeriod_2 = Ca.b_2.o(_cursor_2, "repeatPeriod")
                        val _cursorIndexOfRepeatInterval_2 = Ca.b_2.o(_cursor_2, "repeatInterval")
                        val _cursorIndexOfEndType_2 = Ca.b_2.o(_cursor_2, "endType")
                        val _cursorIndexOfEndDate_2 = Ca.b_2.o(_cursor_2, "endDate")
                        val _cursorIndexOfEndCount_2 = Ca.b_2.o(_cursor_2, "endCount")
                        val _cursorIndexOfAutoConfirmation_2 = Ca.b_2.o(_cursor_2, "autoConfirmation")
                        val _cursorIndexOfScheduledDate_2 = Ca.b_2.o(_cursor_2, "scheduledDate")
                        val _cursorIndexOfFinishedCount_2 = Ca.b_2.o(_cursor_2, "finishedCount")
                        val _cursorIndexOfFinishedDate_2 = Ca.b_2.o(_cursor_2, "finishedDate")
                        val _cursorIndexOfOrderIndex_2 = Ca.b_2.o(_cursor_2, "orderIndex")
                        // Creates one collection per relation, each by calling `r.m_2` with a null
                        // argument. The transfer account gets its own collection although it holds
                        // the same `AccountEntity` type as the main account, so the two relations
                        // are filled and looked up separately.
                        val _collectionAccount = r.m_2<AccountEntity>(null)
                        val _collectionTransferAccount = r.m_2<AccountEntity>(null)
                        val _collectionCategory = r.m_2<CategoryEntity>(null)
                        val _collectionSubcategory = r.m_2<SubcategoryEntity>(null)
                        // collect the keys of all related rows
                        while (_cursor_2.moveToNext()) {
                            // `accountId` is added for every row with no null check, which matches
                            // the required account relation below. Keys are read with `getLong`
                            // here, while the entity fields in the second pass use `getInt`.
                            _collectionAccount.g(null, _cursor_2.getLong(_cursorIndexOfAccountId_2))
                            // A NULL `transferToAccountId` adds nothing, so a result with no
                            // transfers leaves `_collectionTransferAccount` without any key added.
                            val _tmpKey_1: Long? = if (_cursor_2.isNull(_cursorIndexOfTransferToAccountId_2)) null else _cursor_2.getLong(_cursorIndexOfTransferToAccountId_2)
                            if (_tmpKey_1 != null) {
                                _collectionTransferAccount.g(null, _tmpKey_1)
                            }
                            // Category and subcategory keys follow the same rule: a NULL column
                            // contributes no key.
                            val _tmpKey_2: Long? = if (_cursor_2.isNull(_cursorIndexOfCategoryId_2)) null else _cursor_2.getLong(_cursorIndexOfCategoryId_2)
                            if (_tmpKey_2 != null) {
                                _collectionCategory.g(null, _tmpKey_2)
                            }
                            val _tmpKey_3: Long? = if (_cursor_2.isNull(_cursorIndexOfSubcategoryId_2)) null else _cursor_2.getLong(_cursorIndexOfSubcategoryId_2)
                            if (_tmpKey_3 != null) {
                                _collectionSubcategory.g(null, _tmpKey_3)
                            }
                        }
                        // Rewinds to before the first row. Without this, the second while loop
                        // would begin past the end and return an empty list even though keys were
                        // gathered.
                        _cursor_2.moveToPosition(-1)
                        // The collections are handed to the dao only after every key is gathered.
                        // The second pass then reads each one with `c`, so these four calls must
                        // stay between the two loops.
                        dao.__fetchRelationshipAccountAsAppDataAccountEntity(_collectionAccount)
                        dao.__fetchRelationshipAccountAsAppDataAccountEntity_1(_collectionTransferAccount)
                        dao.__fetchRelationshipCategoryAsAppDataCategoryEntity(_collectionCategory)
                        dao.__fetchRelationshipSubcategoryAsAppDataSubcategoryEntity(_collectionSubcategory)
                        // Presized with the row count. If the query returned no rows, the fetch
                        // calls still run with collections to which no key was added, and an empty
                        // list is returned.
                        val _result_2 = ArrayList<TransactionWithDetails>(_cursor_2.count)
                        while (_cursor_2.moveToNext()) {
                            val _item_1: TransactionWithDetails
                            val _tmpId_2: Int = _cursor_2.getInt(_cursorIndexOfId_2)
                            val _tmp_11: String = _cursor_2.getString(_cursorIndexOfTransactionType_2)
                            val _tmpTransactionType_3: TransactionType2 = LedgerDao.toTransactionType(dao, _tmp_11)
                            val _tmpAmount_2: BigDecimal? = l0_2.m(if (_cursor_2.isNull(_cursorIndexOfAmount_2)) null else _cursor_2.getString(_cursorIndexOfAmount_2))
                            if (_tmpAmount_2 == null) {
                                throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                            }
                            // The entity fields are read exactly as in mode 0, so the same null
                            // rules apply: a NULL amount or `scheduledDate` aborts the whole list.
                            val _tmpAccountId_2: Int = _cursor_2.getInt(_cursorIndexOfAccountId_2)
                            val _tmpCategoryId_2: Int? = if (_cursor_2.isNull(_cursorIndexOfCategoryId_2)) null else _cursor_2.getInt(_cursorIndexOfCategoryId_2)
                            val _tmpSubcategoryId_2: Int? = if (_cursor_2.isNull(_cursorIndexOfSubcategoryId_2)) null else _cursor_2.getInt(_cursorIndexOfSubcategoryId_2)
                            val _tmpTransferToAccountId_2: Int? = if (_cursor_2.isNull(_cursorIndexOfTransferToAccountId_2)) null else _cursor_2.getInt(_cursorIndexOfTransferToAccountId_2)
                            val _tmpNote_2: String? = if (_cursor_2.isNull(_cursorIndexOfNote_2)) null else _cursor_2.getString(_cursorIndexOfNote_2)
                            val _tmp_12: String = _cursor_2.getString(_cursorIndexOfRepeatPeriod_2)
                            val _tmpRepeatPeriod_3: RepeatPeriod = LedgerDao.toRepeatUnit(dao, _tmp_12)
                            val _tmpRepeatInterval_2: Int = _cursor_2.getInt(_cursorIndexOfRepeatInterval_2)
                            val _tmp_13: String = _cursor_2.getString(_cursorIndexOfEndType_2)
                            val _tmpEndType_3: EndType = LedgerDao.toRepeatEnd(dao, _tmp_13)
                            val _tmpEndDate_2: LocalDate? = DateConverter.toLocalDate(if (_cursor_2.isNull(_cursorIndexOfEndDate_2)) null else _cursor_2.getString(_cursorIndexOfEndDate_2))
                            val _tmpEndCount_2: Int? = if (_cursor_2.isNull(_cursorIndexOfEndCount_2)) null else _cursor_2.getInt(_cursorIndexOfEndCount_2)
                            val _tmpAutoConfirmation_2: Boolean = _cursor_2.getInt(_cursorIndexOfAutoConfirmation_2) != 0
                            val _tmpScheduledDate_2: LocalDate? = DateConverter.toLocalDate(if (_cursor_2.isNull(_cursorIndexOfScheduledDate_2)) null else _cursor_2.getString(_cursorIndexOfScheduledDate_2))
                            if (_tmpScheduledDate_2 == null) {
                                throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                            }
                            val _tmpFinishedCount_2: Int = _cursor_2.getInt(_cursorIndexOfFinishedCount_2)
                            val _tmpFinishedDate_2: LocalDate? = DateConverter.toLocalDate(if (_cursor_2.isNull(_cursorIndexOfFinishedDate_2)) null else _cursor_2.getString(_cursorIndexOfFinishedDate_2))
                            val _tmpOrderIndex_2: Int = _cursor_2.getInt(_cursorIndexOfOrderIndex_2)
                            // The plain entity is built with the same positional arguments as the
                            // other modes, before its related objects are looked up.
                            val _tmpTransaction = RecurringTransactionEntity(_tmpId_2, _tmpAccountId_2, _tmpRepeatInterval_2, _tmpFinishedCount_2, _tmpOrderIndex_2, _tmpEndType_3, _tmpRepeatPeriod_3, _tmpTransactionType_3, _tmpCategoryId_2, _tmpSubcategoryId_2, _tmpTransferToAccountId_2, _tmpEndCount_2, _tmpNote_2, _tmpAmount_2, _tmpEndDate_2, _tmpScheduledDate_2, _tmpFinishedDate_2, _tmpAutoConfirmation_2)
                            // The account is looked up by the raw `accountId` read with `getLong`.
                            // If `c` returns null for it, the whole query fails rather than
                            // producing a detail with no account.
                            val _tmpAccount: AccountEntity? = _collectionAccount.c(_cursor_2.getLong(_cursorIndexOfAccountId_2))
                            if (_tmpAccount == null) {
                                throw IllegalStateException("Relationship item 'account' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'accountId' and entityColumn named 'id'.")
                            }
                            // The other three relations are optional. A NULL key skips the lookup
                            // and gives null, and a key for which `c` returns null is also kept as
                            // null instead of throwing. For example, a row with
                            // `transferToAccountId` 7 for which the transfer collection returns
                            // null still yields a detail, with a null transfer account.
                            val _tmpKey_5: Long? = if (_cursor_2.isNull(_cursorIndexOfTransferToAccountId_2)) null else _cursor_2.getLong(_cursorIndexOfTransferToAccountId_2)
                            val _tmpTransferAccount: AccountEntity? = if (_tmpKey_5 != null) _collectionTransferAccount.c(_tmpKey_5) else null
                            val _tmpKey_6: Long? = if (_cursor_2.isNull(_cursorIndexOfCategoryId_2)) null else _cursor_2.getLong(_cursorIndexOfCategoryId_2)
                            val _tmpCategory: CategoryEntity? = if (_tmpKey_6 != null) _collectionCategory.c(_tmpKey_6) else null
                            val _tmpKey_7: Long? = if (_cursor_2.isNull(_cursorIndexOfSubcategoryId_2)) null else _cursor_2.getLong(_cursorIndexOfSubcategoryId_2)
                            val _tmpSubcategory: SubcategoryEntity? = if (_tmpKey_7 != null) _collectionSubcategory.c(_tmpKey_7) else null
                            // Constructor order is transaction, account, transfer account,
                            // category, subcategory. The two `AccountEntity` arguments share a
                            // type, so swapping them would still compile.
                            _item_1 = TransactionWithDetails(_tmpTransaction, _tmpAccount, _tmpTransferAccount, _tmpCategory, _tmpSubcategory)
                            _result_2.add(_item_1)
                        }
                        // mark the transaction successful
                        __db.q()
                        // `__db.q()` is reached only after every row maps without throwing. Any
                        // IllegalStateException above skips it and passes through both finally
                        // blocks.
                        return _result_2
                    } finally {
                        // This inner finally closes the cursor and calls `statement.e()` before
                        // the outer finally calls `__db.k()`, so cleanup runs in the reverse order
                        // of setup.
                        _cursor_2.close()
                        statement.e()
                    }
                } finally {
                    // end transaction
                    __db.k()
                }
            }
            // Reads a single nullable integer from the first column by position rather than by
            // name, so it depends on the query's column order.
            3 -> {
                val __db = dao.__db
                val _cursor_3: Cursor = Da.a_2.C(__db, statement, false)
                try {
                    // Null both when the query returns no rows and when the first row's value is
                    // SQL NULL, so callers cannot tell the two cases apart. An empty result and a
                    // single row holding NULL both return null, while a row holding 0 returns 0.
                    val _result_3: Int?
                    if (_cursor_3.moveToFirst()) {
                        // Only the first row is consulted, and any later rows are ignored.
                        val _tmp_17: Int? = if (_cursor_3.isNull(0)) null else _cursor_3.getInt(0)
                        _result_3 = _tmp_17
                    } else {
                        _result_3 = null
                    }
                    return _result_3
                } finally {
                    _cursor_3.close()
                    // Called after the cursor closes, as in modes 0 to 2.
                    statement.e()
                }
            }
            // Maps the first row exactly as mode 0 does. It differs only in cleanup: its finally
            // closes the cursor but does not call `statement.e()`.
            4 -> {
                val __db = dao.__db
                val _cursor_4: Cursor = Da.a_2.C(__db, statement, false)
                try {
                    val _cursorIndexOfId_3 = Ca.b_2.o(_cursor_4, "id")
                    val _cursorIndexOfTransactionType_3 = Ca.b_2.o(_cursor_4, "transactionType")
                    val _cursorIndexOfAmount_3 = Ca.b_2.o(_cursor_4, "amount")
                    val _cursorIndexOfAccountId_3 = Ca.b_2.o(_cursor_4, "accountId")
                    val _cursorIndexOfCategoryId_3 = Ca.b_2.o(_cursor_4, "categoryId")
                    val _cursorIndexOfSubcategoryId_3 = Ca.b_2.o(_cursor_4, "subcategoryId")
                    val _cursorIndexOfTransferToAccountId_3 = Ca.b_2.o(_cursor_4, "transferToAccountId")
                    val _cursorIndexOfNote_3 = Ca.b_2.o(_cursor_4, "note")
                    val _cursorIndexOfRepeatPeriod_3 = Ca.b_2.o(_cursor_4, "repeatPeriod")
                    val _cursorIndexOfRepeatInterval_3 = Ca.b_2.o(_cursor_4, "repeatInterval")
                    val _cursorIndexOfEndType_3 = Ca.b_2.o(_cursor_4, "endType")
                    val _cursorIndexOfEndDate_3 = Ca.b_2.o(_cursor_4, "endDate")
                    val _cursorIndexOfEndCount_3 = Ca.b_2.o(_cursor_4, "endCount")
                    val _cursorIndexOfAutoConfirmation_3 = Ca.b_2.o(_cursor_4, "autoConfirmation")
                    val _cursorIndexOfScheduledDate_3 = Ca.b_2.o(_cursor_4, "scheduledDate")
                    val _cursorIndexOfFinishedCount_3 = Ca.b_2.o(_cursor_4, "finishedCount")
                    val _cursorIndexOfFinishedDate_3 = Ca.b_2.o(_cursor_4, "finishedDate")
                    val _cursorIndexOfOrderIndex_3 = Ca.b_2.o(_cursor_4, "orderIndex")
                    // Null when there is no row; later rows are ignored.
                    val _result_4: RecurringTransactionEntity?
                    if (_cursor_4.moveToFirst()) {
                        val _tmpId_3: Int = _cursor_4.getInt(_cursorIndexOfId_3)
                        val _tmp_19: String = _cursor_4.getString(_cursorIndexOfTransactionType_3)
                        val _tmpTransactionType_4: TransactionType2 = LedgerDao.toTransactionType(dao, _tmp_19)
                        val _tmpAmount_3: BigDecimal? = l0_2.m(if (_cursor_4.isNull(_cursorIndexOfAmount_3)) null else _cursor_4.getString(_cursorIndexOfAmount_3))
                        if (_tmpAmount_3 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                        }
                        val _tmpAccountId_3: Int = _cursor_4.getInt(_cursorIndexOfAccountId_3)
                        val _tmpCategoryId_3: Int? = if (_cursor_4.isNull(_cursorIndexOfCategoryId_3)) null else _cursor_4.getInt(_cursorIndexOfCategoryId_3)
                        val _tmpSubcategoryId_3: Int? = if (_cursor_4.isNull(_cursorIndexOfSubcategoryId_3)) null else _cursor_4.getInt(_cursorIndexOfSubcategoryId_3)
                        val _tmpTransferToAccountId_3: Int? = if (_cursor_4.isNull(_cursorIndexOfTransferToAccountId_3)) null else _cursor_4.getInt(_cursorIndexOfTransferToAccountId_3)
                        val _tmpNote_3: String? = if (_cursor_4.isNull(_cursorIndexOfNote_3)) null else _cursor_4.getString(_cursorIndexOfNote_3)
                        val _tmp_20: String = _cursor_4.getString(_cursorIndexOfRepeatPeriod_3)
                        val _tmpRepeatPeriod_4: RepeatPeriod = LedgerDao.toRepeatUnit(dao, _tmp_20)
                        val _tmpRepeatInterval_3: Int = _cursor_4.getInt(_cursorIndexOfRepeatInterval_3)
                        val _tmp_21: String = _cursor_4.getString(_cursorIndexOfEndType_3)
                        val _tmpEndType_4: EndType = LedgerDao.toRepeatEnd(dao, _tmp_21)
                        val _tmpEndDate_3: LocalDate? = DateConverter.toLocalDate(if (_cursor_4.isNull(_cursorIndexOfEndDate_3)) null else _cursor_4.getString(_cursorIndexOfEndDate_3))
                        val _tmpEndCount_3: Int? = if (_cursor_4.isNull(_cursorIndexOfEndCount_3)) null else _cursor_4.getInt(_cursorIndexOfEndCount_3)
                        val _tmpAutoConfirmation_3: Boolean = _cursor_4.getInt(_cursorIndexOfAutoConfirmation_3) != 0
                        val _tmpScheduledDate_3: LocalDate? = DateConverter.toLocalDate(if (_cursor_4.isNull(_cursorIndexOfScheduledDate_3)) null else _cursor_4.getString(_cursorIndexOfScheduledDate_3))
                        if (_tmpScheduledDate_3 == null) {
                            throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        }
                        val _tmpFinishedCount_3: Int = _cursor_4.getInt(_cursorIndexOfFinishedCount_3)
                        val _tmpFinishedDate_3: LocalDate? = DateConverter.toLocalDate(if (_cursor_4.isNull(_cursorIndexOfFinishedDate_3)) null else _cursor_4.getString(_cursorIndexOfFinishedDate_3))
                        val _tmpOrderIndex_3: Int = _cursor_4.getInt(_cursorIndexOfOrderIndex_3)
                        // Same positional argument order as the other constructions of
                        // `RecurringTransactionEntity`.
                        _result_4 = RecurringTransactionEntity(_tmpId_3, _tmpAccountId_3, _tmpRepeatInterval_3, _tmpFinishedCount_3, _tmpOrderIndex_3, _tmpEndType_4, _tmpRepeatPeriod_4, _tmpTransactionType_4, _tmpCategoryId_3, _tmpSubcategoryId_3, _tmpTransferToAccountId_3, _tmpEndCount_3, _tmpNote_3, _tmpAmount_3, _tmpEndDate_3, _tmpScheduledDate_3, _tmpFinishedDate_3, _tmpAutoConfirmation_3)
                    } else {
                        _result_4 = null
                    }
                    return _result_4
                } finally {
                    // The cursor is closed on the found path, the not-found path and when a
                    // required column is null.
                    _cursor_4.close()
                }
            }
            else -> {
                // Reached for mode 5 and for any value not matched above. It runs the same
                // two-pass mapping as mode 2, but its inner finally closes the cursor without
                // calling `statement.e()`.
                val __db = dao.__db
                // begin transaction
                __db.c()
                try {
                    // The cursor is opened only after `__db.c()`, so a failure while opening it
                    // still reaches `__db.k()` through the outer finally.
                    val _cursor_5: Cursor = Da.a_2.C(__db, statement, true)
                    try {
                        val _cursorIndexOfId_4 = Ca.b_2.o(_cursor_5, "id")
                        val _cursorIndexOfTransactionType_4 = Ca.b_2.o(_cursor_5, "transactionType")
                        val _cursorIndexOfAmount_4 = Ca.b_2.o(_cursor_5, "amount")
                        val _cursorIndexOfAccountId_4 = Ca.b_2.o(_cursor_5, "accountId")
                        val _cursorIndexOfCategoryId_4 = Ca.b_2.o(_cursor_5, "categoryId")
                        val _cursorIndexOfSubcategoryId_4 = Ca.b_2.o(_cursor_5, "subcategoryId")
                        val _cursorIndexOfTransferToAccountId_4 = Ca.b_2.o(_cursor_5, "transferToAccountId")
                        val _cursorIndexOfNote_4 = Ca.b_2.o(_cursor_5, "note")
                        val _cursorIndexOfRepeatPeriod_4 = Ca.b_2.o(_cursor_5, "repeatPeriod")
                        val _cursorIndexOfRepeatInterval_4 = Ca.b_2.o(_cursor_5, "repeatInterval")
                        val _cursorIndexOfEndType_4 = Ca.b_2.o(_cursor_5, "endType")
                        val _cursorIndexOfEndDate_4 = Ca.b_2.o(_cursor_5, "endDate")
                        val _cursorIndexOfEndCount_4 = Ca.b_2.o(_cursor_5, "endCount")
                        val _cursorIndexOfAutoConfirmation_4 = Ca.b_2.o(_cursor_5, "autoConfirmation")
                        val _cursorIndexOfScheduledDate_4 = Ca.b_2.o(_cursor_5, "scheduledDate")
                        val _cursorIndexOfFinishedCount_4 = Ca.b_2.o(_cursor_5, "finishedCount")
                        val _cursorIndexOfFinishedDate_4 = Ca.b_2.o(_cursor_5, "finishedDate")
                        val _cursorIndexOfOrderIndex_4 = Ca.b_2.o(_cursor_5, "orderIndex")
                        // Fresh collections are created on each call and nothing is kept on the
                        // instance between calls. Every call therefore gathers keys and runs the
                        // four fetch calls again.
                        val _collectionAccount_1 = r.m_2<AccountEntity>(null)
                        val _collectionTransferAccount_1 = r.m_2<AccountEntity>(null)
                        val _collectionCategory_1 = r.m_2<CategoryEntity>(null)
                        val _collectionSubcategory_1 = r.m_2<SubcategoryEntity>(null)
                        // collect the keys of all related rows
                        while (_cursor_5.moveToNext()) {
                            // As in mode 2, only the account key is added for every row, and the
                            // other three only when not NULL.
                            _collectionAccount_1.g(null, _cursor_5.getLong(_cursorIndexOfAccountId_4))
                            val _tmpKey_8: Long? = if (_cursor_5.isNull(_cursorIndexOfTransferToAccountId_4)) null else _cursor_5.getLong(_cursorIndexOfTransferToAccountId_4)
                            if (_tmpKey_8 != null) {
                                _collectionTransferAccount_1.g(null, _tmpKey_8)
                            }
                            val _tmpKey_9: Long? = if (_cursor_5.isNull(_cursorIndexOfCategoryId_4)) null else _cursor_5.getLong(_cursorIndexOfCategoryId_4)
                            if (_tmpKey_9 != null) {
                                _collectionCategory_1.g(null, _tmpKey_9)
                            }
                            val _tmpKey_10: Long? = if (_cursor_5.isNull(_cursorIndexOfSubcategoryId_4)) null else _cursor_5.getLong(_cursorIndexOfSubcategoryId_4)
                            if (_tmpKey_10 != null) {
                                _collectionSubcategory_1.g(null, _tmpKey_10)
                            }
                        }
                        // Same rewind as in mode 2; the second pass depends on it to see any rows.
                        _cursor_5.moveToPosition(-1)
                        // These fetch calls run between the two passes in the same order as mode
                        // 2, each receiving the collection filled for its relation.
                        dao.__fetchRelationshipAccountAsAppDataAccountEntity(_collectionAccount_1)
                        dao.__fetchRelationshipAccountAsAppDataAccountEntity_1(_collectionTransferAccount_1)
                        dao.__fetchRelationshipCategoryAsAppDataCategoryEntity(_collectionCategory_1)
                        dao.__fetchRelationshipSubcategoryAsAppDataSubcategoryEntity(_collectionSubcategory_1)
                        val _result_5 = ArrayList<TransactionWithDetails>(_cursor_5.count)
                        while (_cursor_5.moveToNext()) {
                            val _item_2: TransactionWithDetails
                            val _tmpId_4: Int = _cursor_5.getInt(_cursorIndexOfId_4)
                            val _tmp_26: String = _cursor_5.getString(_cursorIndexOfTransactionType_4)
                            val _tmpTransactionType_5: TransactionType2 = LedgerDao.toTransactionType(dao, _tmp_26)
                            val _tmpAmount_4: BigDecimal? = l0_2.m(if (_cursor_5.isNull(_cursorIndexOfAmount_4)) null else _cursor_5.getString(_cursorIndexOfAmount_4))
                            if (_tmpAmount_4 == null) {
                                throw IllegalStateException("Expected NON-NULL 'java.math.BigDecimal', but it was NULL.")
                            }
                            val _tmpAccountId_4: Int = _cursor_5.getInt(_cursorIndexOfAccountId_4)
                            val _tmpCategoryId_4: Int? = if (_cursor_5.isNull(_cursorIndexOfCategoryId_4)) null else _cursor_5.getInt(_cursorIndexOfCategoryId_4)
                            val _tmpSubcategoryId_4: Int? = if (_cursor_5.isNull(_cursorIndexOfSubcategoryId_4)) null else _cursor_5.getInt(_cursorIndexOfSubcategoryId_4)
                            val _tmpTransferToAccountId_4: Int? = if (_cursor_5.isNull(_cursorIndexOfTransferToAccountId_4)) null else _cursor_5.getInt(_cursorIndexOfTransferToAccountId_4)
                            val _tmpNote_4: String? = if (_cursor_5.isNull(_cursorIndexOfNote_4)) null else _cursor_5.getString(_cursorIndexOfNote_4)
                            val _tmp_27: String = _cursor_5.getString(_cursorIndexOfRepeatPeriod_4)
                            val _tmpRepeatPeriod_5: RepeatPeriod = LedgerDao.toRepeatUnit(dao, _tmp_27)
                            val _tmpRepeatInterval_4: Int = _cursor_5.getInt(_cursorIndexOfRepeatInterval_4)
                            val _tmp_28: String = _cursor_5.getString(_cursorIndexOfEndType_4)
                            val _tmpEndType_5: EndType = LedgerDao.toRepeatEnd(dao, _tmp_28)
                            val _tmpEndDate_4: LocalDate? = DateConverter.toLocalDate(if (_cursor_5.isNull(_cursorIndexOfEndDate_4)) null else _cursor_5.getString(_cursorIndexOfEndDate_4))
                            val _tmpEndCount_4: Int? = if (_cursor_5.isNull(_cursorIndexOfEndCount_4)) null else _cursor_5.getInt(_cursorIndexOfEndCount_4)
                            val _tmpAutoConfirmation_4: Boolean = _cursor_5.getInt(_cursorIndexOfAutoConfirmation_4) != 0
                            val _tmpScheduledDate_4: LocalDate? = DateConverter.toLocalDate(if (_cursor_5.isNull(_cursorIndexOfScheduledDate_4)) null else _cursor_5.getString(_cursorIndexOfScheduledDate_4))
                            if (_tmpScheduledDate_4 == null) {
                                throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                            }
                            val _tmpFinishedCount_4: Int = _cursor_5.getInt(_cursorIndexOfFinishedCount_4)
                            val _tmpFinishedDate_4: LocalDate? = DateConverter.toLocalDate(if (_cursor_5.isNull(_cursorIndexOfFinishedDate_4)) null else _cursor_5.getString(_cursorIndexOfFinishedDate_4))
                            val _tmpOrderIndex_4: Int = _cursor_5.getInt(_cursorIndexOfOrderIndex_4)
                            val _tmpTransaction_1 = RecurringTransactionEntity(_tmpId_4, _tmpAccountId_4, _tmpRepeatInterval_4, _tmpFinishedCount_4, _tmpOrderIndex_4, _tmpEndType_5, _tmpRepeatPeriod_5, _tmpTransactionType_5, _tmpCategoryId_4, _tmpSubcategoryId_4, _tmpTransferToAccountId_4, _tmpEndCount_4, _tmpNote_4, _tmpAmount_4, _tmpEndDate_4, _tmpScheduledDate_4, _tmpFinishedDate_4, _tmpAutoConfirmation_4)
                            // `c` returning null for the account aborts the whole list and skips
                            // `__db.q()`, while the optional relations below fall back to null.
                            val _tmpAccount_1: AccountEntity? = _collectionAccount_1.c(_cursor_5.getLong(_cursorIndexOfAccountId_4))
                            if (_tmpAccount_1 == null) {
                                throw IllegalStateException("Relationship item 'account' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'accountId' and entityColumn named 'id'.")
                            }
                            val _tmpKey_11: Long? = if (_cursor_5.isNull(_cursorIndexOfTransferToAccountId_4)) null else _cursor_5.getLong(_cursorIndexOfTransferToAccountId_4)
                            val _tmpTransferAccount_1: AccountEntity? = if (_tmpKey_11 != null) _collectionTransferAccount_1.c(_tmpKey_11) else null
                            val _tmpKey_12: Long? = if (_cursor_5.isNull(_cursorIndexOfCategoryId_4)) null else _cursor_5.getLong(_cursorIndexOfCategoryId_4)
                            val _tmpCategory_1: CategoryEntity? = if (_tmpKey_12 != null) _collectionCategory_1.c(_tmpKey_12) else null
                            val _tmpKey_13: Long? = if (_cursor_5.isNull(_cursorIndexOfSubcategoryId_4)) null else _cursor_5.getLong(_cursorIndexOfSubcategoryId_4)
                            val _tmpSubcategory_1: SubcategoryEntity? = if (_tmpKey_13 != null) _collectionSubcategory_1.c(_tmpKey_13) else null
                            // Each detail holds the entity built just above plus the looked-up
                            // account and the three optional objects.
                            _item_2 = TransactionWithDetails(_tmpTransaction_1, _tmpAccount_1, _tmpTransferAccount_1, _tmpCategory_1, _tmpSubcategory_1)
                            _result_5.add(_item_2)
                        }
                        // mark the transaction successful
                        __db.q()
                        // Returned from inside both try blocks, so the cursor close and `__db.k()`
                        // still run after the value is chosen.
                        return _result_5
                    } finally {
                        // Closes only the cursor, as in mode 4.
                        _cursor_5.close()
                    }
                } finally {
                    // end transaction
                    __db.k()
                }
            }
        }
    }

    // Modes 4 and 5 keep their statement for repeated queries and release it only here.
    fun finalize() {
        // Modes 0 through 3 already called `statement.e()` in their own finally blocks, and they
        // match no branch here, so for those instances this does nothing.
        when (mode) {
            4 -> statement.e()
            // Mode 5 is handled the same way as mode 4. An instance whose mode is outside 0 to 5
            // runs the else branch of `call` but matches no branch here.
            5 -> statement.e()
        }
    }
}
