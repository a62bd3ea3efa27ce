/*
 * Provides the concrete Room database: it builds the SQLite open helper from the given
 * configuration, tells the invalidation tracker which tables to watch, and hands out one DAO
 * instance per accessor. Each DAO implementation is built with this database as its constructor
 * argument. None is created until its accessor is first called, and later calls return the same
 * object. createOpenHelper wraps an open delegate for this database in a callback and gives it to
 * the factory the configuration carries. The migration and converter queries report no
 * auto-migrations and no required type converters for any DAO.
 */
package pw.mivorio.myincome.data.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.google.firebase.storage.s_2
import app.transactions3.AccountDao
import dao.AccountDao_Impl
import app.transactions3.AccountDbHolder
import dao.AccountDbHolder_Impl
import app.transactions3.BudgetDao
import dao.BudgetDao_Impl
import app.transactions3.CategoryDao
import dao.CategoryDao_Impl
import app.transactions3.Converters
import dao.Converters_Impl
import app.transactions3.LedgerDao
import dao.LedgerDao_Impl
import app.transactions3.LocalDao
import dao.LocalDao_Impl
import app.transactions3.SubcategoryDao
import dao.SubcategoryDao_Impl
import app.transactions3.TransactionDao
import dao.TransactionDao_Impl
import database.AppDatabaseOpenDelegate

class AppDatabase_Impl : AppDatabase() {
    /**
     * Each field uses Kotlin's default synchronized lazy mode, so concurrent first calls to the
     * same accessor still build only one DAO instance.
     */
    private val dao1: Lazy<AccountDbHolder> = lazy { AccountDbHolder_Impl(this) }

    private val dao2: Lazy<AccountDao> = lazy { AccountDao_Impl(this) }

    private val dao3: Lazy<Converters> = lazy { Converters_Impl(this) }

    private val dao4: Lazy<TransactionDao> = lazy { TransactionDao_Impl(this) }

    private val dao5: Lazy<LedgerDao> = lazy { LedgerDao_Impl(this) }

    private val dao6: Lazy<CategoryDao> = lazy { CategoryDao_Impl(this) }

    private val dao7: Lazy<SubcategoryDao> = lazy { SubcategoryDao_Impl(this) }

    private val dao8: Lazy<BudgetDao> = lazy { BudgetDao_Impl(this) }

    private val dao9: Lazy<LocalDao> = lazy { LocalDao_Impl(this) }

    override fun getTransactionDao(): Converters = dao3.value

    /**
     * Watches these eight tables; the empty shadow-table and view maps mean no aliases or views
     * are mapped onto them.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this,
            shadowTablesMap,
            viewTables,
            "accounts",
            "transactions",
            "templates",
            "categories",
            "subcategories",
            "recurring_transactions",
            "rates",
            "budgets",
        )
    }

    override fun createOpenHelper(
        config: DatabaseConfiguration,
    ): SupportSQLiteOpenHelper {
        // The delegate receives this database, and the two fixed strings are passed through
        // unchanged together with the configuration.
        val _openCallback =
            s_2(
                config,
                AppDatabaseOpenDelegate(this),
                "8a696a7040607e293b78b8df4fa3f49d",
                "835ceeba1d42275354bfa7fa6895c936",
            )
        // With useNoBackupDirectory false, the file stays in the ordinary database location rather
        // than the no-backup directory. With allowDataLossOnRecovery false, the helper may not
        // delete a corrupted file to recover from it.
        val _helperConfiguration =
            SupportSQLiteOpenHelper.Configuration(
                context = config.context,
                name = config.name,
                callback = _openCallback,
                useNoBackupDirectory = false,
                allowDataLossOnRecovery = false,
            )
        // The concrete helper comes from whichever factory the configuration supplies, so the
        // SQLite implementation is decided by whoever built the configuration.
        return config.sqliteOpenHelperFactory.create(_helperConfiguration)
    }

    /**
     * No auto-migrations are declared, so the supplied spec map is ignored and an empty list is
     * returned.
     */
    override fun getAutoMigrations(
        autoMigrationSpecs: LinkedHashMap<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
    ): List<Migration> = ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Every DAO type maps to an empty list, which declares that none of them needs a type
     * converter to be provided.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        typeConvertersMap[AccountDbHolder::class.java] = emptyList()
        typeConvertersMap[AccountDao::class.java] = emptyList()
        typeConvertersMap[Converters::class.java] = emptyList()
        typeConvertersMap[TransactionDao::class.java] = emptyList()
        typeConvertersMap[LedgerDao::class.java] = emptyList()
        typeConvertersMap[CategoryDao::class.java] = emptyList()
        typeConvertersMap[SubcategoryDao::class.java] = emptyList()
        typeConvertersMap[BudgetDao::class.java] = emptyList()
        typeConvertersMap[LocalDao::class.java] = emptyList()
        return typeConvertersMap
    }

    /**
     * Each accessor returns the cached value of its lazy field; the pairing of accessor to DAO is
     * fixed by the fields above.
     */
    override fun budgetDao(): AccountDao = dao2.value

    override fun categoryDao(): CategoryDao = dao6.value

    override fun goalDao(): BudgetDao = dao8.value

    override fun getRecurringDao(): SubcategoryDao = dao7.value

    override fun walletDao(): LocalDao = dao9.value

    override fun settingsDao(): LedgerDao = dao5.value

    override fun tagDao(): AccountDbHolder = dao1.value

    override fun exportDao(): TransactionDao = dao4.value
}
