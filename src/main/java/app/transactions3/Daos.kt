package app.transactions3

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery
import app.category.CategoryType
import app.data.entity.AccountEntity
import app.data.entity.BudgetEntity
import app.data.entity.CategoryEntity
import app.data.entity.ExchangeRatesEntity
import app.data.entity.RecurringTransactionEntity
import app.data.entity.SubcategoryEntity
import app.data.entity.TemplateEntity
import app.data.entity.TransactionEntity
import app.data.model.TypeCount
import app.data.relation.TemplateWithDetails
import app.data.relation.TransactionWithDetails
import app.data.relation.TransactionWithDetails2
import app.transaction2.TransactionType2
import kotlinx.coroutines.flow.Flow

// The DAOs of the Compose version's database (pw.mivorio.myincome.data.local.database.AppDatabase);
// Room generates their implementations. Each is named as the database declares it.

/** The `accounts` table. */
@Dao
interface AccountDao {
    @Query("SELECT * FROM accounts WHERE id = :id")
    suspend fun getAccountById(id: Int): AccountEntity?

    /** The account [id], again whenever the accounts table changes (null once it is gone). */
    @Query("SELECT * FROM accounts WHERE id = :id")
    fun observeAccountById(id: Int): Flow<AccountEntity?>

    /** Unarchived accounts, archived ones too when [includeArchived], and those in [includeIds]. */
    @Query("SELECT * FROM accounts WHERE (:includeArchived = 1 OR isArchived = 0) OR id IN (:includeIds) ORDER BY isArchived, orderIndex")
    suspend fun getAccountsFiltered(includeArchived: Boolean, includeIds: List<Int>): List<AccountEntity>

    /** A primary unarchived account, else the first unarchived one by order. */
    @Query("SELECT * FROM accounts WHERE isArchived = 0 ORDER BY isPrimary DESC, orderIndex LIMIT 1")
    suspend fun getPrimaryAccount(): AccountEntity?

    @Query("SELECT * FROM accounts WHERE (:includeArchived = 1 OR isArchived = 0) OR id IN (:includeIds) ORDER BY isArchived, orderIndex")
    fun observeAccounts(includeIds: List<Int>, includeArchived: Boolean): Flow<List<AccountEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccounts(vararg accounts: AccountEntity): List<Long>

    @Query("UPDATE accounts SET orderIndex = :orderIndex WHERE id = :id")
    suspend fun updateOrderIndex(id: Int, orderIndex: Int)

    /** The highest order index of all accounts, null when there are none. */
    @Query("SELECT MAX(orderIndex) FROM accounts")
    suspend fun getMaxOrderIndex(): Int?

    @Query("DELETE FROM accounts WHERE id = :id")
    suspend fun deleteById(id: Int)
}

/** The `transactions` table. */
@Dao
interface Converters {
    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getTransactionById(id: Int): TransactionEntity?

    @Query("SELECT * FROM transactions WHERE isScheduled = 1")
    suspend fun getScheduledTransactions(): List<TransactionEntity>

    @Query("SELECT COUNT(*) FROM transactions")
    fun observeTransactionCount(): Flow<Int>

    /** The number of transactions from or to account [accountId], again whenever they change. */
    @Query("SELECT COUNT(*) FROM transactions WHERE accountId = :accountId OR toAccountId = :accountId")
    fun observeTransactionCountOf(accountId: Int): Flow<Int>

    @Query("SELECT COUNT(*) FROM transactions WHERE categoryId = :categoryId")
    suspend fun countByCategory(categoryId: Int): Int

    @Query("SELECT MIN(timestamp) FROM transactions WHERE isScheduled = :isScheduled")
    suspend fun getEarliestTimestamp(isScheduled: Boolean): Long?

    /** The earliest timestamp of a transaction from or to one of [accountIds]. */
    @Query("SELECT MIN(timestamp) FROM transactions WHERE (accountId IN (:accountIds) OR toAccountId IN (:accountIds)) AND isScheduled = :isScheduled")
    suspend fun getEarliestTimestampOf(accountIds: List<Int>, isScheduled: Boolean): Long?

    @Transaction
    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun findTransactionById(id: Int): TransactionWithDetails2?

    @Transaction
    @Query("SELECT * FROM transactions WHERE type == 'TRANSFER' AND mainCurrencyAmount = '-1'")
    suspend fun getUnconvertedTransfers(): List<TransactionWithDetails2>

    /**
     * Transactions from [start] to [end], newest first; each has* flag off lets every type,
     * account or category through. A transfer matches an account on either side.
     */
    @Query("SELECT * FROM transactions WHERE timestamp BETWEEN :start AND :end AND (:includeScheduled = 1 OR isScheduled = 0) AND (NOT :hasTypeFilter OR type IN (:types)) AND (NOT :hasAccountFilter OR accountId IN (:accountIds) OR toAccountId IN (:accountIds)) AND (NOT :hasCategoryFilter OR categoryId IN (:categoryIds)) ORDER BY timestamp DESC")
    fun observeTransactions(
        start: Long, end: Long, includeScheduled: Boolean,
        hasTypeFilter: Boolean, types: List<TransactionType2>,
        hasAccountFilter: Boolean, accountIds: List<Int>,
        hasCategoryFilter: Boolean, categoryIds: List<Int>,
    ): Flow<List<TransactionEntity>>

    /** As [observeTransactions], with each transaction's accounts, category and subcategory. */
    @Transaction
    @Query("SELECT * FROM transactions WHERE timestamp BETWEEN :start AND :end AND (:includeScheduled = 1 OR isScheduled = 0) AND (NOT :hasTypeFilter OR type IN (:types)) AND (NOT :hasAccountFilter OR accountId IN (:accountIds) OR toAccountId IN (:accountIds)) AND (NOT :hasCategoryFilter OR categoryId IN (:categoryIds)) ORDER BY timestamp DESC")
    fun observeTransactionsWithDetails(
        start: Long, end: Long, includeScheduled: Boolean,
        hasTypeFilter: Boolean, types: List<TransactionType2>,
        hasAccountFilter: Boolean, accountIds: List<Int>,
        hasCategoryFilter: Boolean, categoryIds: List<Int>,
    ): Flow<List<TransactionWithDetails2>>

    /**
     * The notes of [type] transactions (of [categoryId] and [subcategoryId] when not null), most
     * used first, at most [limit]; again whenever the transactions change.
     */
    @Query("SELECT note, COUNT(*) as noteCount FROM transactions WHERE note IS NOT NULL AND type = :type AND (:categoryId IS NULL OR categoryId = :categoryId) AND (:subcategoryId IS NULL OR subcategoryId = :subcategoryId) GROUP BY note ORDER BY noteCount DESC LIMIT :limit")
    fun observeTopNotes(type: TransactionType2, categoryId: Int?, subcategoryId: Int?, limit: Int): Flow<List<TypeCount>>

    @Query("DELETE FROM transactions WHERE id = :id")
    suspend fun deleteTransactionById(id: Int)

    /** Deletes the transactions from or to account [accountId] (either side of a transfer). */
    @Query("DELETE FROM transactions WHERE accountId = :accountId OR toAccountId = :accountId")
    suspend fun deleteByAccountId(accountId: Int)

    /** Inserts new rows and updates existing ones; returns the row ids (-1 for an update). */
    @Upsert
    suspend fun upsertTransactions(vararg transactions: TransactionEntity): List<Long>
}

/** The `templates` table. */
@Dao
interface TransactionDao {
    @Query("SELECT * FROM templates WHERE id = :id")
    suspend fun getTemplateById(id: Int): TemplateEntity?

    @Query("DELETE FROM templates WHERE id = :id")
    suspend fun deleteTemplate(id: Int)

    @Query("UPDATE templates SET orderIndex = :orderIndex WHERE id = :id")
    suspend fun updateTemplateItemOrder(id: Int, orderIndex: Int)

    /** The template [id], again whenever the templates change; null when there is no such row. */
    @Query("SELECT * FROM templates WHERE id = :id")
    fun observeTemplateById(id: Int): Flow<TemplateEntity?>

    /** The highest order index of any template, null when there are none. */
    @Query("SELECT MAX(orderIndex) FROM templates")
    suspend fun getMaxTemplateOrderIndex(): Int?

    /** Stores [template] (a new row when its id is 0, else replacing the row) and returns its row id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplate(template: TemplateEntity): Long

    /** Every template with its accounts, category and subcategory, in order, again as they change. */
    @Transaction
    @Query("SELECT * FROM templates ORDER BY orderIndex")
    fun observeTemplatesWithDetails(): Flow<List<TemplateWithDetails>>
}

/** The `recurring_transactions` table. */
@Dao
interface LedgerDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveEntries(vararg entries: RecurringTransactionEntity): List<Long>

    @Query("SELECT * FROM recurring_transactions ORDER BY orderIndex")
    suspend fun getAllRecurringTransactions(): List<RecurringTransactionEntity>

    @Transaction
    @Query("SELECT * FROM recurring_transactions ORDER BY orderIndex")
    suspend fun observeAllRecurringTransactions(): List<TransactionWithDetails>

    /** Every recurring transaction with its details, again whenever one of their tables changes. */
    @Transaction
    @Query("SELECT * FROM recurring_transactions")
    fun observeRecurringTransactions(): Flow<List<TransactionWithDetails>>

    @Query("SELECT * FROM recurring_transactions WHERE id = :id")
    suspend fun getRecurringTransactionById(id: Int): RecurringTransactionEntity?

    @Query("DELETE FROM recurring_transactions WHERE id = :id")
    suspend fun deleteRecurringTransaction(id: Int)

    /** The row [id], again whenever the table changes; null while there is none. */
    @Query("SELECT * FROM recurring_transactions WHERE id = :id")
    fun observeRecurringTransactionById(id: Int): Flow<RecurringTransactionEntity?>

    @Query("SELECT MAX(orderIndex) FROM recurring_transactions")
    suspend fun getMaxOrderIndex(): Int?

    @Query("UPDATE recurring_transactions SET orderIndex = :orderIndex WHERE id = :id")
    suspend fun updateRecurringTransactionOrder(id: Int, orderIndex: Int)
}

/** The `categories` table. */
@Dao
interface CategoryDao {
    @Query("DELETE FROM categories WHERE id = :id")
    suspend fun deleteById(id: Int)

    @Query("SELECT * FROM categories WHERE id = :id")
    suspend fun getById(id: Int): CategoryEntity?

    /** Categories of [type] (all types when null), unarchived unless [showArchived], plus [includeIds]. */
    @Query("SELECT * FROM categories WHERE (:type IS NULL OR type = :type) AND ((:showArchived = 1 OR isArchived = 0) OR id IN (:includeIds)) ORDER BY isArchived, orderIndex")
    suspend fun getFiltered(type: CategoryType?, showArchived: Boolean, includeIds: List<Int>): List<CategoryEntity>

    @Query("SELECT * FROM categories WHERE (:type IS NULL OR type = :type) AND ((:showArchived = 1 OR isArchived = 0) OR id IN (:includeIds)) ORDER BY isArchived, orderIndex")
    fun observeFiltered(type: CategoryType?, showArchived: Boolean, includeIds: List<Int>): Flow<List<CategoryEntity>>

    @Query("SELECT MAX(orderIndex) FROM categories WHERE type = :type")
    suspend fun getMaxOrderIndex(type: CategoryType): Int?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg categories: CategoryEntity): List<Long>

    @Query("UPDATE categories SET orderIndex = :orderIndex WHERE id = :id")
    suspend fun updateOrderIndex(id: Int, orderIndex: Int)
}

/** The `subcategories` table. */
@Dao
interface SubcategoryDao {
    /** Subcategories of [categoryId] (all when null), unarchived unless [isArchived], plus [includeIds]. */
    @Query("SELECT * FROM subcategories WHERE (:categoryId IS NULL OR categoryId = :categoryId) AND ((:isArchived = 1 OR isArchived = 0) OR id IN (:includeIds)) ORDER BY isArchived, orderIndex")
    suspend fun getSubcategoriesList(categoryId: Int?, isArchived: Boolean, includeIds: List<Int>): List<SubcategoryEntity>

    @Query("SELECT * FROM subcategories WHERE (:categoryId IS NULL OR categoryId = :categoryId) AND ((:isArchived = 1 OR isArchived = 0) OR id IN (:includeIds)) ORDER BY isArchived, orderIndex")
    fun getObservableSubcategoriesList(categoryId: Int?, isArchived: Boolean, includeIds: List<Int>): Flow<List<SubcategoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSubcategory(vararg subcategories: SubcategoryEntity): List<Long>

    @Update
    suspend fun updateSubcategory(subcategory: SubcategoryEntity)

    @Query("DELETE FROM subcategories WHERE id = :id")
    suspend fun deleteSubcategory(id: Int)

    @Query("UPDATE subcategories SET isArchived = 1 WHERE id = :id")
    suspend fun archiveSubcategory(id: Int)

    @Query("SELECT * FROM subcategories WHERE id = :id")
    suspend fun getSubcategoryById(id: Int): SubcategoryEntity?

    @Query("SELECT MAX(orderIndex) FROM subcategories WHERE categoryId = :categoryId")
    suspend fun getMaxOrderIndex(categoryId: Int): Int?

    @Query("UPDATE subcategories SET orderIndex = :orderIndex WHERE id = :id")
    suspend fun updatePosition(orderIndex: Int, id: Int)
}

/** The `budgets` table. */
@Dao
interface BudgetDao {
    @Query("SELECT * FROM budgets")
    suspend fun loadAll(): List<BudgetEntity>

    @Query("SELECT * FROM budgets WHERE id = :id")
    fun getById(id: Int): Flow<BudgetEntity?>

    @Query("SELECT * FROM budgets ORDER BY orderIndex")
    fun getOrdered(): Flow<List<BudgetEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBudgets(vararg budgets: BudgetEntity): List<Long>
}

/** The `rates` table: the latest exchange rates, one row per base currency. */
@Dao
interface LocalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRates(rates: ExchangeRatesEntity)
}

/** A DAO that holds only the database; callers run raw statements through it. */
@Dao
interface AccountDbHolder {
    /**
     * Runs [query] (such as "pragma wal_checkpoint(full)", which flushes the write-ahead log into
     * the database file) and returns the first column of its first row.
     */
    @RawQuery
    suspend fun checkpoint(query: SupportSQLiteQuery): Int
}
