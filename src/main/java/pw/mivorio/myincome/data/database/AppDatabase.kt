/*
 * Defines the app's Room database with seven entity tables at schema version 21 and hands out one
 * cached instance through getDatabase. On a fresh install the database is seeded from a
 * prepackaged asset. An existing file is upgraded by running the Migration objects one version at
 * a time until it reaches 21. Most steps rebuild a table: they create a new_ copy with the target
 * columns, copy rows across with literals for any added columns, drop the old table and rename the
 * copy. This lets one step add NOT NULL columns, drop columns and rename columns together. After
 * upgrading, Room checks each table against its entity, so the SQL here and the entity classes
 * must describe the same columns, types and nullability.
 */
package pw.mivorio.myincome.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.BudgetDao
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.ExchangeRateDao
import pw.mivorio.myincome.data.dao.RecurringTransactionDao
import pw.mivorio.myincome.data.dao.SubcategoryDao
import pw.mivorio.myincome.data.dao.TransactionDao
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Budget
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.ExchangeRate
import pw.mivorio.myincome.data.entities.RecurringTransaction
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Transaction

/**
 * Raising version requires a matching MigrationNToN+1 object that is also registered in
 * getDatabase. No destructive fallback is configured, so a device on an older version with no
 * migration path fails to open the database instead of losing its data.
 */
@Database(
    entities = [Account::class,
        Transaction::class,
        RecurringTransaction::class,
        Category::class,
        Subcategory::class,
        Budget::class,
        ExchangeRate::class], version = 21
)
/**
 * Room uses Converters for entity fields whose types SQLite cannot store directly. Any literal a
 * migration writes into such a column must be in the form that converter reads back.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates the bodies of these abstract accessors at build time. Callers obtain DAOs
     * from the instance returned by getDatabase rather than creating them.
     */
    abstract fun accountDao(): AccountDao
    abstract fun transactionDao(): TransactionDao
    abstract fun recurringTransactionDao(): RecurringTransactionDao
    abstract fun categoryDao(): CategoryDao
    abstract fun subcategoryDao(): SubcategoryDao
    abstract fun budgetDao(): BudgetDao
    abstract fun exchangeRateDao(): ExchangeRateDao

    companion object {
        /**
         * Volatile makes the reference stored inside the lock visible to threads that read
         * INSTANCE without taking the lock. Those threads see either null or the finished
         * instance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        /**
         * Returns the cached database if one is set; otherwise it builds one while holding the
         * companion object's monitor and caches it. Room opens the file lazily, so the asset copy
         * or the migrations run on the first real access, such as the first DAO query, not here.
         * No main-thread queries are allowed in the builder, so blocking DAO calls made on the
         * main thread throw.
         */
        fun getDatabase(context: Context): AppDatabase {
            // Once INSTANCE is set, the Elvis operator returns it without entering the
            // synchronized block. Only calls that find it null contend for the monitor.
            return INSTANCE ?: synchronized(this) {
                // The application context is passed so that the cached instance, which lives as
                // long as the process, does not keep a caller's Activity alive. "finance_database"
                // is the file name, and changing it would make Room open a different file. Room
                // copies assets/databases/first_launch only when no database file exists yet. If
                // that asset is at an older version, the migrations run on the copy. Room chains
                // the registered steps from the stored version up to 21; for example, a file at 18
                // runs 18→19, 19→20 and 20→21.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "finance_database"
                )
                    .createFromAsset("databases/first_launch")
                    .addMigrations(
                        Migration1To2, Migration2To3, Migration3To4, Migration4To5,
                        Migration5To6, Migration6To7, Migration7To8, Migration8To9,
                        Migration9To10, Migration10To11, Migration11To12, Migration12To13,
                        Migration13To14, Migration14To15, Migration15To16, Migration16To17,
                        Migration17To18, Migration18To19, Migration19To20, Migration20To21
                    )
                    .build()
                // Caching here is what makes later calls return the same object instead of
                // building another builder and connection pool.
                INSTANCE = instance
                instance
            }
        }
    }

    /**
     * First step: adds the transactions table, with the category as free text and the account name
     * stored beside accountId. Later steps rebuild this table many times.
     */
    object Migration1To2 : Migration(1, 2) {
        /**
         * Room calls migrate during the open helper's upgrade, which runs inside a transaction. If
         * any statement throws, the whole upgrade rolls back and the file keeps its old version.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `category` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    /**
     * A nullable column can be added with a plain ALTER TABLE ADD COLUMN, so no rebuild is needed
     * here. The assets table is not created by any migration in this class, so it must already
     * exist in version 2 files.
     */
    object Migration2To3 : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE assets ADD COLUMN annualIncrease TEXT")
        }
    }

    /**
     * Drops expenses together with all of its rows. Nothing is copied out first, so that data does
     * not survive the upgrade.
     */
    object Migration3To4 : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE expenses")
        }
    }

    object Migration4To5 : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Deleting the 'Salary' rows before the copy means they never reach the rebuilt table.
            database.execSQL("DELETE FROM assets WHERE category = 'Salary'")
            // The rebuilt table has only these five columns, so annualIncrease, added in the
            // previous step, is discarded when the old table is dropped.
            database.execSQL(
                "CREATE TABLE new_assets (" +
                        "`name` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`category` TEXT NOT NULL, " +
                        "`annualReturn` TEXT NOT NULL, " +
                        "`assetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // assetId is copied explicitly, so every asset keeps its id. The 9→10 step later
            // copies assetId into accountId, so transactions' accountId values keep matching the
            // same rows.
            database.execSQL(
                "INSERT INTO new_assets (name, amount, category, annualReturn, assetId) " +
                        "SELECT name, amount, category, annualReturn, assetId FROM assets"
            )
            // The old table must be dropped before the copy can take its name. Reversing these two
            // statements would make the rename fail because the name is already in use.
            database.execSQL("DROP TABLE assets")
            database.execSQL("ALTER TABLE new_assets RENAME TO assets")
        }
    }

    /**
     * Categories start with only type and name. Icon, color and the archive flag are added in
     * 10→11.
     */
    object Migration5To6 : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE `categories` (`type` TEXT NOT NULL, `name` TEXT NOT NULL,`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    /**
     * Rebuilds transactions to add two nullable columns for a target account. The existing columns
     * keep their names.
     */
    object Migration6To7 : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`category` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`tranferToAccountId` INTEGER," +
                        "`tranferToAccountName` TEXT, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // Existing rows get null in both new columns, so no migrated transaction has a target
            // account.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, category, date, note, accountId, accountName," +
                        "tranferToAccountId, tranferToAccountName) " +
                        "SELECT type, amount, category, date, note, accountId, accountName, null, null FROM transactions"
            )

            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
        }
    }

    /**
     * Creates recurring_transactions empty. Its free-text category and copied account name follow
     * the transactions layout of the same version.
     */
    object Migration7To8 : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `recurring_transactions` (" +
                        "`name` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`category` TEXT NOT NULL, " +
                        "`scheduledDate` INTEGER NOT NULL, " +
                        "`period` TEXT NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
        }
    }

    /**
     * Rebuilds transactions to add isScheduled and to move the tranferTo* values into columns
     * named transferTo*.
     */
    object Migration8To9 : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`category` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`isScheduled` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`transferToAccountId` INTEGER, " +
                        "`transferToAccountName` TEXT, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // Values go in by position in the INSERT column list, not in CREATE order. Here the
            // literal 0 falls in the isScheduled slot, so every existing transaction starts with
            // isScheduled = 0. Any edit to one list must be mirrored in the other.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, category, date, isScheduled, note, accountId, accountName," +
                        "transferToAccountId, transferToAccountName) " +
                        "SELECT type, amount, category, date, 0, note, accountId, accountName," +
                        "tranferToAccountId, tranferToAccountName FROM transactions"
            )
            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

        }
    }

    /**
     * Replaces assets with accounts in two stages. new_accounts is a scratch table that gains icon
     * and color. Those values are then copied into the final accounts table, and both source
     * tables are dropped.
     */
    object Migration9To10 : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_accounts` (" +
                        "`name` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`category` TEXT NOT NULL, " +
                        "`annualReturn` TEXT NOT NULL, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`assetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            //default icon = ic_account_1, color = #41d3b1
            database.execSQL(
                "INSERT INTO new_accounts (name, amount, category, annualReturn, icon, color, assetId) " +
                        "SELECT name, amount, category, annualReturn, 'ic_account_1', '#41d3b1', assetId FROM assets"
            )
            // These per-category overrides run on top of the defaults. An asset in 'Card' ends
            // with ic_account_3 and #01579b, while one in any unlisted category keeps the
            // defaults. They must run before the copy below, because accounts has no category
            // column to match on afterwards.
            database.execSQL("UPDATE new_accounts SET icon = 'ic_account_12' WHERE category = 'Cash'")
            database.execSQL("UPDATE new_accounts SET color = '#388e3c' WHERE category = 'Cash'")
            database.execSQL("UPDATE new_accounts SET icon = 'ic_account_3' WHERE category = 'Card'")
            database.execSQL("UPDATE new_accounts SET color = '#01579b' WHERE category = 'Card'")
            database.execSQL("UPDATE new_accounts SET icon = 'ic_account_1' WHERE category = 'Bank Account'")
            database.execSQL("UPDATE new_accounts SET color = '#26a69a' WHERE category = 'Bank Account'")
            database.execSQL("UPDATE new_accounts SET icon = 'ic_account_30' WHERE category = 'Investment'")
            database.execSQL("UPDATE new_accounts SET color = '#000000' WHERE category = 'Investment'")

            // accounts is created directly under its final name, so no rename is needed. amount
            // becomes balance, assetId becomes accountId, category is dropped and annualReturn
            // becomes nullable.
            database.execSQL(
                "CREATE TABLE `accounts` (" +
                        "`name` TEXT NOT NULL, " +
                        "`balance` TEXT NOT NULL, " +
                        "`annualReturn` TEXT, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // The positional mapping copies amount into balance and assetId into accountId, so
            // account ids equal the old asset ids.
            database.execSQL(
                "INSERT INTO accounts (name, balance, annualReturn, icon, color, accountId) " +
                        "SELECT name, amount, annualReturn, icon, color, assetId FROM new_accounts"
            )
            // Only the exact strings '0', '0.0' and '0.00' become null. Because annualReturn is
            // TEXT, a value such as '0.000' or ' 0' is left as it is.
            database.execSQL("UPDATE accounts SET annualReturn = null WHERE annualReturn = '0' OR annualReturn = '0.0' OR annualReturn = '0.00'")

            //delete tmp tables
            database.execSQL("DROP TABLE assets")
            // Both the original assets table and the scratch table are removed. Only accounts
            // remains from this step.
            database.execSQL("DROP TABLE new_accounts")
        }
    }

    /**
     * Rebuilds categories, transactions and recurring_transactions. Categories get display fields,
     * and both transaction tables switch from a text category to a categoryId/categoryName pair.
     */
    object Migration10To11 : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {

            database.execSQL(
                "CREATE TABLE `new_categories` (" +
                        "`type` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`isArchived` INTEGER NOT NULL, " +
                        "`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // Every existing category gets the same icon and color and isArchived = 0. categoryId
            // is copied, so ids are kept.
            database.execSQL(
                "INSERT INTO new_categories (type, name, icon, color, isArchived, categoryId) " +
                        "SELECT type, name, 'ic_shopping_1', '#ec407a', 0, categoryId FROM categories"
            )

            database.execSQL("DROP TABLE categories")

            database.execSQL("ALTER TABLE new_categories RENAME TO categories")

            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`isScheduled` INTEGER NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`categoryId` INTEGER, " +
                        "`categoryName` TEXT, " +
                        "`transferToAccountId` INTEGER, " +
                        "`transferToAccountName` TEXT, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // The old text category goes into categoryName, and categoryId is set to null with no
            // lookup in categories. A row with category 'Food' ends with categoryId null and
            // categoryName 'Food'. transactionId is copied, so ids are kept.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, date, note, isScheduled, accountId, accountName, " +
                        "categoryId, categoryName, transferToAccountId, transferToAccountName, transactionId) " +
                        "SELECT type, amount, date, note, isScheduled, accountId, accountName, null, " +
                        "category, transferToAccountId, transferToAccountName, transactionId FROM transactions"
            )
            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

            database.execSQL(
                "CREATE TABLE `new_recurring_transactions` (" +
                        "`name` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`scheduledDate` INTEGER NOT NULL, " +
                        "`period` TEXT NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`categoryId` INTEGER, " +
                        "`categoryName` TEXT, " +
                        "`recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // Same mapping for recurring transactions: the text category goes into categoryName,
            // categoryId is null and recurringTransactionId is kept.
            database.execSQL(
                "INSERT INTO new_recurring_transactions (name, type, amount, scheduledDate, period, accountId, " +
                        "accountName, categoryId, categoryName, recurringTransactionId) " +
                        "SELECT name, type, amount, scheduledDate, period, accountId, accountName, null, " +
                        "category, recurringTransactionId FROM recurring_transactions"
            )
            database.execSQL("DROP TABLE recurring_transactions")
            database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
        }
    }

    /**
     * Adds ordering and flag columns to accounts and categories. Both are rebuilt, because the new
     * columns are NOT NULL with no default.
     */
    object Migration11To12 : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {

            database.execSQL(
                "CREATE TABLE `new_accounts` (" +
                        "`name` TEXT NOT NULL, " +
                        "`balance` TEXT NOT NULL, " +
                        "`annualReturn` TEXT, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`isPrimary` INTEGER NOT NULL, " +
                        "`isArchived` INTEGER NOT NULL, " +
                        "`orderIndex` INTEGER NOT NULL, " +
                        "`accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // orderIndex is seeded from accountId, so the initial order follows id order and keeps
            // its gaps. Accounts with ids 2, 5 and 9 get orderIndex 2, 5 and 9. isPrimary is 0 for
            // every row, so no account is primary right after the upgrade.
            database.execSQL(
                "INSERT INTO new_accounts (name, balance, annualReturn, icon, color, isPrimary, isArchived, orderIndex, accountId) " +
                        "SELECT name, balance, annualReturn, icon, color, 0, 0, accountId, accountId FROM accounts"
            )
            database.execSQL("DROP TABLE accounts")
            database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")

            database.execSQL(
                "CREATE TABLE `new_categories` (" +
                        "`type` TEXT NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`isArchived` INTEGER NOT NULL, " +
                        "`orderIndex` INTEGER NOT NULL, " +
                        "`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // Categories seed orderIndex from categoryId in the same way and carry their existing
            // isArchived values forward.
            database.execSQL(
                "INSERT INTO new_categories (type, name, icon, color, isArchived, orderIndex, categoryId) " +
                        "SELECT type, name, icon, color, isArchived, categoryId, categoryId FROM categories"
            )
            database.execSQL("DROP TABLE categories")
            database.execSQL("ALTER TABLE new_categories RENAME TO categories")
        }
    }

    object Migration12To13 : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // sub_categories is created empty. categoryId is NOT NULL, but no foreign key is
            // declared, so the database does not check that the category exists or cascade when it
            // is deleted.
            database.execSQL(
                "CREATE TABLE `sub_categories` (" +
                        "`categoryId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`orderIndex` INTEGER NOT NULL, " +
                        "`subcategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`isScheduled` INTEGER NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`categoryId` INTEGER, " +
                        "`categoryName` TEXT, " +
                        "`subcategoryId` INTEGER, " +
                        "`transferToAccountId` INTEGER, " +
                        "`transferToAccountName` TEXT, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // subcategoryId is null for every existing transaction. All other columns, including
            // transactionId, are copied unchanged.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, date, note, isScheduled, accountId, accountName, " +
                        "categoryId, categoryName, subcategoryId, transferToAccountId, transferToAccountName, transactionId) " +
                        "SELECT type, amount, date, note, isScheduled, accountId, accountName, categoryId, " +
                        "categoryName, null, transferToAccountId, transferToAccountName, transactionId FROM transactions"
            )
            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
        }
    }

    /**
     * Rebuilds accounts to add includeBalance, which is NOT NULL and therefore needs a rebuild.
     */
    object Migration13To14 : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_accounts` (" +
                        "`name` TEXT NOT NULL, " +
                        "`balance` TEXT NOT NULL, " +
                        "`annualReturn` TEXT, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`isPrimary` INTEGER NOT NULL, " +
                        "`isArchived` INTEGER NOT NULL, " +
                        "`includeBalance` INTEGER NOT NULL, " +
                        "`orderIndex` INTEGER NOT NULL, " +
                        "`accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // Every existing account gets includeBalance = 1. The other columns, including
            // orderIndex and accountId, are carried over unchanged.
            database.execSQL(
                "INSERT INTO new_accounts (name, balance, annualReturn, icon, color, isPrimary, isArchived, " +
                        "includeBalance, orderIndex, accountId) " +
                        "SELECT name, balance, annualReturn, icon, color, isPrimary, isArchived, 1, " +
                        "orderIndex, accountId FROM accounts"
            )
            database.execSQL("DROP TABLE accounts")
            database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")
        }
    }

    /**
     * Rebuilds recurring_transactions to add nullable toAccountId, toAccountName and
     * subcategoryId.
     */
    object Migration14To15 : Migration(14, 15) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_recurring_transactions` (" +
                        "`name` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`scheduledDate` INTEGER NOT NULL, " +
                        "`period` TEXT NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`toAccountId` INTEGER, " +
                        "`toAccountName` TEXT, " +
                        "`categoryId` INTEGER, " +
                        "`categoryName` TEXT, " +
                        "`subcategoryId` INTEGER, " +
                        "`recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // The three new columns are null for every existing recurring transaction.
            database.execSQL(
                "INSERT INTO new_recurring_transactions (name, type, amount, scheduledDate, period, accountId, " +
                        "accountName, toAccountId, toAccountName, categoryId, categoryName, subcategoryId, " +
                        "recurringTransactionId) " +
                        "SELECT name, type, amount, scheduledDate, period, accountId, " +
                        "accountName, null, null, categoryId, categoryName, null, " +
                        "recurringTransactionId FROM recurring_transactions"
            )
            database.execSQL("DROP TABLE recurring_transactions")
            database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
        }
    }

    /**
     * Adds exchangeRate and currency to accounts, creates exchange_rates, and adds exchangeRate
     * and transferToAmount to transactions. All three changes are part of the same upgrade.
     */
    object Migration15To16 : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_accounts` (" +
                        "`name` TEXT NOT NULL, " +
                        "`balance` TEXT NOT NULL, " +
                        "`exchangeRate` TEXT NOT NULL, " +
                        "`currency` TEXT NOT NULL, " +
                        "`annualReturn` TEXT, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`isPrimary` INTEGER NOT NULL, " +
                        "`isArchived` INTEGER NOT NULL, " +
                        "`includeBalance` INTEGER NOT NULL, " +
                        "`orderIndex` INTEGER NOT NULL, " +
                        "`accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // Every existing account gets exchangeRate '1' and a currency equal to the
            // four-character text 'NULL', not SQL NULL, since the column is NOT NULL. Code reading
            // currency for migrated accounts receives that string.
            database.execSQL(
                "INSERT INTO new_accounts (name, balance, exchangeRate, currency, annualReturn, icon, color, " +
                        "isPrimary, isArchived, includeBalance, orderIndex, accountId) " +
                        "SELECT name, balance, '1', 'NULL', annualReturn, icon, color, " +
                        "isPrimary, isArchived, includeBalance, orderIndex, accountId FROM accounts"
            )
            database.execSQL("DROP TABLE accounts")
            database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")

            //exchange rates
            database.execSQL(
                "CREATE TABLE `exchange_rates` (" +
                        "`dateUpdated` TEXT NOT NULL, " +
                        "`baseCurrency` TEXT PRIMARY KEY NOT NULL, " +
                        "`rates` TEXT NOT NULL" +
                        ")"
            )

            // exchange_rates, created just above, has baseCurrency as its primary key, so it holds
            // at most one row per base currency, with the rates stored as a single TEXT value. The
            // rebuilt transactions table keeps all earlier columns and adds exchangeRate and
            // transferToAmount.
            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`exchangeRate` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`isScheduled` INTEGER NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`accountName` TEXT NOT NULL, " +
                        "`categoryId` INTEGER, " +
                        "`categoryName` TEXT, " +
                        "`subcategoryId` INTEGER, " +
                        "`transferToAccountId` INTEGER, " +
                        "`transferToAmount` TEXT, " +
                        "`transferToAccountName` TEXT, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // Every row gets exchangeRate '1', and transferToAmount starts as a copy of amount.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, " +
                        "accountName, categoryId, categoryName, subcategoryId, transferToAccountId, " +
                        "transferToAmount, transferToAccountName, transactionId) " +
                        "SELECT type, amount, '1', date, note, isScheduled, accountId, accountName, " +
                        "categoryId, categoryName, subcategoryId, transferToAccountId, " +
                        "amount, transferToAccountName, transactionId FROM transactions"
            )
            // Must run after the copy. It clears transferToAmount for EXPENSE and INCOME rows, so
            // a row of any other type keeps its copy. A row with type 'EXPENSE' and amount '12.5'
            // ends with null, while a row of another type with amount '50' keeps '50'.
            database.execSQL("UPDATE new_transactions SET transferToAmount = null WHERE type = 'EXPENSE' OR type = 'INCOME'")
            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
        }
    }

    /**
     * Creates budgets empty, with id as an autoincrement primary key. The account and category
     * selections are stored as TEXT type/values pairs.
     */
    object Migration16To17 : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `budgets` (" +
                        "`name` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`currency` TEXT NOT NULL, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`accountsType` TEXT NOT NULL, " +
                        "`accountsValues` TEXT NOT NULL, " +
                        "`categoriesType` TEXT NOT NULL, " +
                        "`categoriesValues` TEXT NOT NULL, " +
                        "`period` TEXT NOT NULL, " +
                        "`startDate` INTEGER NOT NULL, " +
                        "`endDate` INTEGER NOT NULL, " +
                        "`carryOver` INTEGER NOT NULL, " +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
        }
    }

    /**
     * Removes the stored name columns from both transaction tables, keeping only the ids.
     */
    object Migration17To18 : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`exchangeRate` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`isScheduled` INTEGER NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`categoryId` INTEGER, " +
                        "`subcategoryId` INTEGER, " +
                        "`transferToAccountId` INTEGER, " +
                        "`transferToAmount` TEXT, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // accountName, categoryName and transferToAccountName are left out of the copy, so
            // their values are dropped with the old table. This includes the text category names
            // moved into categoryName in 10→11.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, " +
                        "categoryId, subcategoryId, transferToAccountId, " +
                        "transferToAmount, transactionId) " +
                        "SELECT type, amount, exchangeRate, date, note, isScheduled, accountId, " +
                        "categoryId, subcategoryId, transferToAccountId, " +
                        "transferToAmount, transactionId FROM transactions"
            )
            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

            //recurring transaction
            database.execSQL(
                "CREATE TABLE `new_recurring_transactions` (" +
                        "`name` TEXT NOT NULL, " +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`scheduledDate` INTEGER NOT NULL, " +
                        "`period` TEXT NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`transferToAccountId` INTEGER, " +
                        "`categoryId` INTEGER, " +
                        "`subcategoryId` INTEGER, " +
                        "`recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )

            // toAccountId is copied into a column now named transferToAccountId. accountName,
            // toAccountName and categoryName are not carried over.
            database.execSQL(
                "INSERT INTO new_recurring_transactions (name, type, amount, scheduledDate, period, accountId, " +
                        "transferToAccountId, categoryId, subcategoryId, recurringTransactionId) " +
                        "SELECT name, type, amount, scheduledDate, period, accountId, " +
                        "toAccountId, categoryId, subcategoryId, recurringTransactionId FROM recurring_transactions"
            )
            database.execSQL("DROP TABLE recurring_transactions")
            database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
        }
    }

    /**
     * Rebuilds transactions without transferToAmount. Its values, seeded in 15→16, are discarded.
     */
    object Migration18To19 : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`exchangeRate` TEXT NOT NULL, " +
                        "`date` INTEGER NOT NULL, " +
                        "`note` TEXT, " +
                        "`isScheduled` INTEGER NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`categoryId` INTEGER, " +
                        "`subcategoryId` INTEGER, " +
                        "`transferToAccountId` INTEGER, " +
                        "`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // Every remaining column, including transactionId, is copied unchanged.
            database.execSQL(
                "INSERT INTO new_transactions (type, amount, exchangeRate, date, note, " +
                        "isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, " +
                        "transactionId) " +
                        "SELECT type, amount, exchangeRate, date, note, " +
                        "isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, " +
                        "transactionId FROM transactions"
            )
            database.execSQL("DROP TABLE transactions")
            database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
        }
    }

    /**
     * Rebuilds recurring_transactions without name and with a nullable note.
     */
    object Migration19To20 : Migration(19, 20) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_recurring_transactions` (" +
                        "`type` TEXT NOT NULL, " +
                        "`amount` TEXT NOT NULL, " +
                        "`scheduledDate` INTEGER NOT NULL, " +
                        "`period` TEXT NOT NULL, " +
                        "`accountId` INTEGER NOT NULL, " +
                        "`transferToAccountId` INTEGER, " +
                        "`categoryId` INTEGER, " +
                        "`subcategoryId` INTEGER, " +
                        "`note` TEXT, " +
                        "`recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            //rename "name" to "note"
            database.execSQL(
                "INSERT INTO new_recurring_transactions (type, amount, scheduledDate, period, accountId, " +
                        "transferToAccountId, categoryId, subcategoryId, note, recurringTransactionId) " +
                        "SELECT type, amount, scheduledDate, period, accountId, " +
                        "transferToAccountId, categoryId, subcategoryId, name, recurringTransactionId FROM recurring_transactions"
            )
            database.execSQL("DROP TABLE recurring_transactions")
            database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
        }
    }

    /**
     * Rebuilds sub_categories to add isArchived, which is NOT NULL.
     */
    object Migration20To21 : Migration(20, 21) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `new_sub_categories` (" +
                        "`categoryId` INTEGER NOT NULL, " +
                        "`name` TEXT NOT NULL, " +
                        "`icon` TEXT NOT NULL, " +
                        "`color` TEXT NOT NULL, " +
                        "`isArchived` INTEGER NOT NULL, " +
                        "`orderIndex` INTEGER NOT NULL, " +
                        "`subcategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" +
                        ")"
            )
            // Every existing subcategory gets isArchived = 0. categoryId, orderIndex and
            // subcategoryId are kept, so links and sort order are unchanged.
            database.execSQL(
                "INSERT INTO new_sub_categories (categoryId, name, icon, color, " +
                        "isArchived, orderIndex, subcategoryId) " +
                        "SELECT categoryId, name, icon, color, " +
                        "0, orderIndex, subcategoryId FROM sub_categories"
            )
            database.execSQL("DROP TABLE sub_categories")
            database.execSQL("ALTER TABLE new_sub_categories RENAME TO sub_categories")
        }
    }
}
