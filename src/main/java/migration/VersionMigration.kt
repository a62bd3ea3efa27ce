/*
 * Upgrades an SQLite database one schema version at a time through Room's Migration hook, moving
 * existing rows into the layout each new version expects. Each VersionMigration holds a start
 * version, an end version and a separate case id, and migrate branches on that case id to pick a
 * block of SQL. The companion exposes one preconfigured instance per version step. Most blocks
 * rebuild a table in four statements: create a replacement, copy the rows, drop the original, then
 * rename the replacement. Steps that must reshape values row by row read through a cursor and
 * insert with ContentValues, and the two largest conversions live in private helpers. A private
 * BigDecimal extension divides amounts by exchange rates while transactions are restructured.
 */
package migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import app.data.entity.BudgetEntity.SpecificCategoryFilter
import util.epochMillisToLocalDate
import util.epochMillisToLocalDateDefault

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.ZoneId

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The start and end versions go to Room's Migration superclass, which uses them to decide when
 * this object applies; the class body never reads them and branches only on migrationId.
 */
class VersionMigration(
    startVersion: Int,
    endVersion: Int,
    private val migrationId: Int
) : Migration(startVersion, endVersion) {

    /**
     * Each branch leaves the schema in exactly the shape that later branches select from, so every
     * column name a block copies must match what an earlier block created. Renaming or dropping a
     * column in one block breaks every later block that still reads it.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        when (migrationId) {
            0 -> { // Migration from version 10 to 11
                // Existing categories get one fixed icon and one fixed color and are marked not
                // archived, because the new columns are NOT NULL and have no default. categoryId
                // is copied as is, so the ids already stored elsewhere still point at the same
                // categories.
                database.execSQL("CREATE TABLE `new_categories` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // In every rebuild the copy has to run before the DROP, or the rows are lost. The
                // RENAME can only follow the DROP, because until then the target name is still
                // taken by the old table.
                database.execSQL("INSERT INTO new_categories (type, name, icon, color, isArchived, categoryId) SELECT type, name, 'ic_shopping_1', '#ec407a', 0, categoryId FROM categories")
                database.execSQL("DROP TABLE categories")
                database.execSQL("ALTER TABLE new_categories RENAME TO categories")

                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `categoryId` INTEGER, `categoryName` TEXT, `transferToAccountId` INTEGER, `transferToAccountName` TEXT, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The old free-text category column moves into categoryName and categoryId is NULL
                // on every row. After this step no transaction is linked to a category row by id.
                database.execSQL("INSERT INTO new_transactions (type, amount, date, note, isScheduled, accountId, accountName, categoryId, categoryName, transferToAccountId, transferToAccountName, transactionId) SELECT type, amount, date, note, isScheduled, accountId, accountName, null, category, transferToAccountId, transferToAccountName, transactionId FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

                database.execSQL("CREATE TABLE `new_recurring_transactions` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `period` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `categoryId` INTEGER, `categoryName` TEXT, `recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Recurring transactions get the same treatment as transactions: the category text
                // moves into categoryName and categoryId starts NULL.
                database.execSQL("INSERT INTO new_recurring_transactions (name, type, amount, scheduledDate, period, accountId, accountName, categoryId, categoryName, recurringTransactionId) SELECT name, type, amount, scheduledDate, period, accountId, accountName, null, category, recurringTransactionId FROM recurring_transactions")
                database.execSQL("DROP TABLE recurring_transactions")
                database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
            }
            1 -> { // Migration from version 11 to 12
                database.execSQL("CREATE TABLE `new_accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `annualReturn` TEXT, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // isPrimary and isArchived start at 0 for every account, and orderIndex is seeded
                // from accountId. Accounts 3, 7 and 9 therefore get order values 3, 7 and 9, which
                // keeps their previous id order.
                database.execSQL("INSERT INTO new_accounts (name, balance, annualReturn, icon, color, isPrimary, isArchived, orderIndex, accountId) SELECT name, balance, annualReturn, icon, color, 0, 0, accountId, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")

                database.execSQL("CREATE TABLE `new_categories` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Same seeding as for accounts: orderIndex copies categoryId, while isArchived is
                // carried over from the 10→11 step.
                database.execSQL("INSERT INTO new_categories (type, name, icon, color, isArchived, orderIndex, categoryId) SELECT type, name, icon, color, isArchived, categoryId, categoryId FROM categories")
                database.execSQL("DROP TABLE categories")
                database.execSQL("ALTER TABLE new_categories RENAME TO categories")
            }
            2 -> { // Migration from version 12 to 13
                // The sub_categories table starts with no rows, so the subcategoryId added to
                // transactions below is NULL everywhere.
                database.execSQL("CREATE TABLE `sub_categories` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `subcategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `categoryId` INTEGER, `categoryName` TEXT, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transferToAccountName` TEXT, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                database.execSQL("INSERT INTO new_transactions (type, amount, date, note, isScheduled, accountId, accountName, categoryId, categoryName, subcategoryId, transferToAccountId, transferToAccountName, transactionId) SELECT type, amount, date, note, isScheduled, accountId, accountName, categoryId, categoryName, null, transferToAccountId, transferToAccountName, transactionId FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
            }
            3 -> { // Migration from version 13 to 14
                database.execSQL("CREATE TABLE `new_accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `annualReturn` TEXT, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // includeBalance is set to 1 for every existing account.
                database.execSQL("INSERT INTO new_accounts (name, balance, annualReturn, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId) SELECT name, balance, annualReturn, icon, color, isPrimary, isArchived, 1, orderIndex, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")
            }
            4 -> { // Migration from version 14 to 15
                database.execSQL("CREATE TABLE `new_recurring_transactions` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `period` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `toAccountId` INTEGER, `toAccountName` TEXT, `categoryId` INTEGER, `categoryName` TEXT, `subcategoryId` INTEGER, `recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The transfer target columns and subcategoryId are NULL for every existing
                // recurring transaction. The other columns are copied one to one.
                database.execSQL("INSERT INTO new_recurring_transactions (name, type, amount, scheduledDate, period, accountId, accountName, toAccountId, toAccountName, categoryId, categoryName, subcategoryId, recurringTransactionId) SELECT name, type, amount, scheduledDate, period, accountId, accountName, null, null, categoryId, categoryName, null, recurringTransactionId FROM recurring_transactions")
                database.execSQL("DROP TABLE recurring_transactions")
                database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
            }
            5 -> { // Migration from version 15 to 16
                // Update accounts table to include a 'currency' column
                database.execSQL("CREATE TABLE `new_accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `currency` TEXT NOT NULL, `annualReturn` TEXT, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // exchangeRate starts as the text '1'. The quoted 'NULL' is a four-letter string
                // rather than SQL NULL, which is what lets it pass the NOT NULL constraint on
                // currency.
                database.execSQL("INSERT INTO new_accounts (name, balance, exchangeRate, currency, annualReturn, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId) SELECT name, balance, '1', 'NULL', annualReturn, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")

                // Create exchange_rates table and add exchange rate columns to transactions
                database.execSQL("CREATE TABLE `exchange_rates` (`dateUpdated` TEXT NOT NULL, `baseCurrency` TEXT PRIMARY KEY NOT NULL, `rates` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `categoryId` INTEGER, `categoryName` TEXT, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transferToAmount` TEXT, `transferToAccountName` TEXT, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // transferToAmount is first seeded from amount on every row, and the exchange rate
                // starts at '1'. Together with the UPDATE below, this leaves rows of any type
                // other than EXPENSE or INCOME with a transfer amount equal to their source
                // amount. The UPDATE targets new_transactions, so it must run before the rename.
                database.execSQL("INSERT INTO new_transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, accountName, categoryId, categoryName, subcategoryId, transferToAccountId, transferToAmount, transferToAccountName, transactionId) SELECT type, amount, '1', date, note, isScheduled, accountId, accountName, categoryId, categoryName, subcategoryId, transferToAccountId, amount, transferToAccountName, transactionId FROM transactions")
                // Nullify transferToAmount only for non-transfer transactions
                database.execSQL("UPDATE new_transactions SET transferToAmount = null WHERE type = 'EXPENSE' OR type = 'INCOME'")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
            }
            // The budgets table is created empty. Its startDate and endDate are INTEGER here and
            // become text in case 16.
            6 -> { // Migration from version 16 to 17
                // Create the new budgets table
                database.execSQL("CREATE TABLE `budgets` (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `accountsType` TEXT NOT NULL, `accountsValues` TEXT NOT NULL, `categoriesType` TEXT NOT NULL, `categoriesValues` TEXT NOT NULL, `period` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `carryOver` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            7 -> { // Migration from version 17 to 18
                // Migrate transactions table
                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transferToAmount` TEXT, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The copy leaves out the stored account name and the category name. From this
                // version on, those names can be reached only through the ids.
                database.execSQL("INSERT INTO new_transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, transferToAmount, transactionId) SELECT type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, transferToAmount, transactionId FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

                // Migrate recurring_transactions table
                database.execSQL("CREATE TABLE `new_recurring_transactions` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `period` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `transferToAccountId` INTEGER, `categoryId` INTEGER, `subcategoryId` INTEGER, `recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The old toAccountId value is copied into a column named transferToAccountId. The
                // denormalized account and category names are dropped.
                database.execSQL("INSERT INTO new_recurring_transactions (name, type, amount, scheduledDate, period, accountId, transferToAccountId, categoryId, subcategoryId, recurringTransactionId) SELECT name, type, amount, scheduledDate, period, accountId, toAccountId, categoryId, subcategoryId, recurringTransactionId FROM recurring_transactions")
                database.execSQL("DROP TABLE recurring_transactions")
                database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
            }
            8 -> { // Migration from version 18 to 19
                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The only column removed is transferToAmount; every other column is copied
                // unchanged.
                database.execSQL("INSERT INTO new_transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, transactionId) SELECT type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, transactionId FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
            }
            9 -> { // Migration from version 19 to 20
                database.execSQL("CREATE TABLE `new_recurring_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `period` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `transferToAccountId` INTEGER, `categoryId` INTEGER, `subcategoryId` INTEGER, `note` TEXT, `recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The name column is dropped, and its value moves into note for every recurring
                // transaction.
                database.execSQL("INSERT INTO new_recurring_transactions (type, amount, scheduledDate, period, accountId, transferToAccountId, categoryId, subcategoryId, note, recurringTransactionId) SELECT type, amount, scheduledDate, period, accountId, transferToAccountId, categoryId, subcategoryId, name, recurringTransactionId FROM recurring_transactions")
                database.execSQL("DROP TABLE recurring_transactions")
                database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
            }
            10 -> { // Migration from version 1 to 2
                // Case 10 handles version 1→2 and only creates transactions, with category as
                // required free text and no transfer columns.
                database.execSQL("CREATE TABLE `transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `category` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            11 -> { // Migration from version 20 to 21
                database.execSQL("CREATE TABLE `new_sub_categories` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `subcategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // isArchived starts at 0 for every existing subcategory.
                database.execSQL("INSERT INTO new_sub_categories (categoryId, name, icon, color, isArchived, orderIndex, subcategoryId) SELECT categoryId, name, icon, color, 0, orderIndex, subcategoryId FROM sub_categories")
                database.execSQL("DROP TABLE sub_categories")
                database.execSQL("ALTER TABLE new_sub_categories RENAME TO sub_categories")
            }
            12 -> { // Migration from version 21 to 22
                database.execSQL("CREATE TABLE `new_budgets` (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `accountsType` TEXT NOT NULL, `accountsValues` TEXT NOT NULL, `categoriesType` TEXT NOT NULL, `categoriesValues` TEXT NOT NULL, `period` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `carryOver` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The new orderIndex is seeded from id, the same way accounts and categories were
                // seeded earlier.
                database.execSQL("INSERT INTO new_budgets (name, amount, currency, icon, color, accountsType, accountsValues, categoriesType, categoriesValues, period, startDate, endDate, carryOver, orderIndex, id) SELECT name, amount, currency, icon, color, accountsType, accountsValues, categoriesType, categoriesValues, period, startDate, endDate, carryOver, id, id FROM budgets")
                database.execSQL("DROP TABLE budgets")
                database.execSQL("ALTER TABLE new_budgets RENAME TO budgets")
            }
            13 -> { // Migration from version 22 to 23
                database.execSQL("CREATE TABLE `new_accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // annualReturn is dropped from accounts. The remaining columns are copied one to
                // one.
                database.execSQL("INSERT INTO new_accounts (name, balance, exchangeRate, currency, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId) SELECT name, balance, exchangeRate, currency, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")

                database.execSQL("CREATE TABLE `new_budgets` (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `accountsType` TEXT NOT NULL, `accountsValues` TEXT NOT NULL, `categoriesType` TEXT NOT NULL, `categoriesValues` TEXT NOT NULL, `period` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // currency and carryOver are dropped from budgets. The remaining columns are
                // copied one to one.
                database.execSQL("INSERT INTO new_budgets (name, amount, icon, color, accountsType, accountsValues, categoriesType, categoriesValues, period, startDate, endDate, orderIndex, id) SELECT name, amount, icon, color, accountsType, accountsValues, categoriesType, categoriesValues, period, startDate, endDate, orderIndex, id FROM budgets")
                database.execSQL("DROP TABLE budgets")
                database.execSQL("ALTER TABLE new_budgets RENAME TO budgets")
            }
            14 -> { // Migration from version 23 to 24
                // exchange_rates is dropped without copying any rows, so the new rates table,
                // keyed by baseCurrencyCode, starts empty.
                database.execSQL("DROP TABLE exchange_rates")
                database.execSQL("CREATE TABLE `rates` (`dateUpdated` TEXT NOT NULL, `baseCurrencyCode` TEXT PRIMARY KEY NOT NULL, `rates` TEXT NOT NULL)")
                database.execSQL("CREATE TABLE `new_accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The exchangeRate column is dropped from accounts.
                database.execSQL("INSERT INTO new_accounts (name, balance, currency, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId) SELECT name, balance, currency, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")
            }
            15 -> { // Migration from version 24 to 25
                database.execSQL("CREATE TABLE `new_accounts` (`name` TEXT NOT NULL, `type` TEXT NOT NULL, `balance` TEXT NOT NULL, `creditLimit` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // Every existing account becomes type 'REGULAR' with creditLimit 0. Under SQLite's
                // TEXT column affinity, the integer 0 is stored as the text '0'.
                database.execSQL("INSERT INTO new_accounts (name, type, balance, creditLimit, currency, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId) SELECT name, 'REGULAR', balance, 0, currency, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE new_accounts RENAME TO accounts")
            }
            16 -> { // Migration from version 25 to 26
                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // The date column is renamed to timestamp; the stored values are copied unchanged.
                database.execSQL("INSERT INTO new_transactions (type, amount, exchangeRate, timestamp, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, transactionId) SELECT type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId, transactionId FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

                // Add new temporary columns to the budgets table
                database.execSQL("ALTER TABLE budgets ADD COLUMN newStartDate TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE budgets ADD COLUMN newEndDate TEXT NOT NULL DEFAULT ''")

                // Convert old epoch-millis values to date strings and store them in the new columns
                database.query("SELECT id, startDate, endDate FROM budgets").use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        val startTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("startDate"))
                        val endTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("endDate"))

                        // The device's current default zone is passed in rather than a fixed zone,
                        // so the date produced for a given stored value depends on the zone in
                        // effect when the upgrade runs.
                        val startDateString = epochMillisToLocalDate(
                            startTimestamp,
                            ZoneId.systemDefault()
                        ).toString()
                        val endDateString = epochMillisToLocalDate(
                            endTimestamp,
                            ZoneId.systemDefault()
                        ).toString()

                        // Only the two temporary columns are written. The original integer
                        // startDate and endDate stay in place until the copy below.
                        val values = ContentValues().apply {
                            put("newStartDate", startDateString)
                            put("newEndDate", endDateString)
                        }
                        // The id is bound as a string argument, and the WHERE clause matches
                        // exactly one row because id is the primary key.
                        database.update("budgets", SQLiteDatabase.CONFLICT_NONE, values, "id = ?", arrayOf(id.toString()))
                    }
                }

                // Create the new budgets table
                database.execSQL("CREATE TABLE IF NOT EXISTS `new_budgets` (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `accountsType` TEXT NOT NULL, `accountsValues` TEXT NOT NULL, `categoriesType` TEXT NOT NULL, `categoriesValues` TEXT NOT NULL, `period` TEXT NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

                // Copy data from the old budgets table to the new one
                database.execSQL("INSERT INTO new_budgets (name, amount, icon, color, accountsType, accountsValues, categoriesType, categoriesValues, period, startDate, endDate, orderIndex, id) SELECT name, amount, icon, color, accountsType, accountsValues, categoriesType, categoriesValues, period, newStartDate, newEndDate, orderIndex, id FROM budgets")

                // Dropping the old budgets table also discards the two temporary columns. After
                // the rename, the startDate and endDate columns hold the converted date strings.
                database.execSQL("DROP TABLE budgets")
                database.execSQL("ALTER TABLE new_budgets RENAME TO budgets")
            }
            17 -> { // Migration from version 26 to 27
                // name, amount and accountId are nullable in templates, while type and orderIndex
                // are required.
                database.execSQL("CREATE TABLE IF NOT EXISTS `templates` (`templateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT NOT NULL, `amount` TEXT, `accountId` INTEGER, `transferToAccountId` INTEGER, `categoryId` INTEGER, `subcategoryId` INTEGER, `orderIndex` INTEGER NOT NULL, `note` TEXT)")
            }

            18 -> { // Migration from version 27 to 28
                // The single period column is split into repeatPeriod plus repeatInterval. This
                // table also adds end rules, confirmation and progress columns, and switches to an
                // id primary key.
                database.execSQL("CREATE TABLE `new_recurring_transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionType` TEXT NOT NULL, `amount` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `note` TEXT, `repeatPeriod` TEXT NOT NULL, `repeatInterval` INTEGER NOT NULL, `endType` TEXT NOT NULL, `endDate` TEXT, `endCount` INTEGER, `autoConfirmation` INTEGER NOT NULL, `scheduledDate` TEXT NOT NULL, `finishedCount` INTEGER NOT NULL, `finishedDate` TEXT, `orderIndex` INTEGER NOT NULL)")

                // A cursor loop is used here because each row's period has to be split and its
                // scheduledDate converted from a number to a date string before the insert.
                database.query("SELECT `recurringTransactionId`, `type`, `amount`, `scheduledDate`, `period`, `accountId`, `transferToAccountId`, `categoryId`, `subcategoryId`, `note` FROM recurring_transactions").use { cursor ->
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow("recurringTransactionId"))
                        val oldType = cursor.getString(cursor.getColumnIndexOrThrow("type"))
                        val oldAmount = cursor.getString(cursor.getColumnIndexOrThrow("amount"))
                        val oldAccountId = cursor.getInt(cursor.getColumnIndexOrThrow("accountId"))
                        // Each nullable column is checked with isNull first, so a NULL value is
                        // carried over as NULL instead of being read as a number or string.
                        val categoryId = if (cursor.isNull(cursor.getColumnIndexOrThrow("categoryId"))) null else cursor.getInt(cursor.getColumnIndexOrThrow("categoryId"))
                        val subcategoryId = if (cursor.isNull(cursor.getColumnIndexOrThrow("subcategoryId"))) null else cursor.getInt(cursor.getColumnIndexOrThrow("subcategoryId"))
                        val transferToAccountId = if (cursor.isNull(cursor.getColumnIndexOrThrow("transferToAccountId"))) null else cursor.getInt(cursor.getColumnIndexOrThrow("transferToAccountId"))
                        val note = if (cursor.isNull(cursor.getColumnIndexOrThrow("note"))) null else cursor.getString(cursor.getColumnIndexOrThrow("note"))
                        val scheduledDateTimestamp = cursor.getLong(cursor.getColumnIndexOrThrow("scheduledDate"))
                        val oldPeriod = cursor.getString(cursor.getColumnIndexOrThrow("period"))

                        // scheduledDate changes here from epoch milliseconds to a date string.
                        val startDateString = scheduledDateTimestamp.epochMillisToLocalDateDefault().toString()
                        // Old fixed period names become an interval and a unit. For example,
                        // "TWO_WEEKS" gives interval 2 with unit WEEK, and "WORK_DAYS" gives
                        // interval 1 with unit WORKDAYS. Any other name throws
                        // IllegalArgumentException, which propagates out of migrate and stops the
                        // upgrade.
                        val (interval, unit) = when (oldPeriod) {
                            "DAY" -> 1 to "DAY"
                            "WEEK" -> 1 to "WEEK"
                            "MONTH" -> 1 to "MONTH"
                            "YEAR" -> 1 to "YEAR"
                            "TWO_DAYS" -> 2 to "DAY"
                            "TWO_WEEKS" -> 2 to "WEEK"
                            "THREE_MONTHS" -> 3 to "MONTH"
                            "FOUR_MONTHS" -> 4 to "MONTH"
                            "SIX_MONTHS" -> 6 to "MONTH"
                            "TWO_MONTHS" -> 2 to "MONTH"
                            "FOUR_WEEKS" -> 4 to "WEEK"
                            "WORK_DAYS" -> 1 to "WORKDAYS"
                            else -> throw IllegalArgumentException("Unsupported period name '$oldPeriod' found during migration from version 27 to 28")
                        }

                        val values = ContentValues().apply {
                            // The old recurringTransactionId becomes id, so each row keeps its
                            // number. Because those numbers came from a primary key, no two
                            // inserted rows share one.
                            put("id", id)
                            put("transactionType", oldType)
                            put("amount", oldAmount)
                            put("accountId", oldAccountId)
                            put("categoryId", categoryId)
                            put("subcategoryId", subcategoryId)
                            put("transferToAccountId", transferToAccountId)
                            put("note", note)
                            put("repeatPeriod", unit)
                            put("repeatInterval", interval)
                            // Every migrated rule is given an end type of NEVER with no end date
                            // or count. It starts with automatic confirmation on and zero finished
                            // occurrences.
                            put("endType", "NEVER")
                            putNull("endDate")
                            putNull("endCount")
                            // ContentValues stores the Boolean, and SQLite binds it as the integer
                            // 1.
                            put("autoConfirmation", true)
                            put("scheduledDate", startDateString)
                            put("finishedCount", 0)
                            putNull("finishedDate")
                            put("orderIndex", id) // Simple order by ID
                        }
                        // The row goes into new_recurring_transactions, and the old table is
                        // dropped only after the cursor's use block has closed it.
                        database.insert("new_recurring_transactions", SQLiteDatabase.CONFLICT_FAIL, values)
                    }
                }

                database.execSQL("DROP TABLE recurring_transactions")
                database.execSQL("ALTER TABLE new_recurring_transactions RENAME TO recurring_transactions")
            }

            19 -> { // Migration from version 28 to 29
                // Budgets gain an includeAllAccounts flag and split period into a unit plus
                // repeatInterval. endDate becomes nullable.
                database.execSQL("CREATE TABLE IF NOT EXISTS `new_budgets` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `amount` TEXT NOT NULL, `includeAllAccounts` INTEGER NOT NULL, `accountIds` TEXT NOT NULL, `categoryFilter` TEXT NOT NULL, `categoryFilterIds` TEXT NOT NULL, `startDate` TEXT NOT NULL, `period` TEXT NOT NULL, `repeatInterval` INTEGER NOT NULL, `endDate` TEXT, `orderIndex` INTEGER NOT NULL)")

                database.query("SELECT `name`, `amount`, `icon`, `color`, `accountsType`, `accountsValues`, `categoriesType`, `categoriesValues`, `period`, `startDate`, `endDate`, `orderIndex`, `id` FROM budgets").use { cursor ->
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(cursor.getColumnIndexOrThrow("name"))
                        val icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"))
                        val color = cursor.getString(cursor.getColumnIndexOrThrow("color"))
                        val amount = cursor.getString(cursor.getColumnIndexOrThrow("amount"))
                        // Only the exact text "ALL_ACCOUNTS" yields true. accountsValues is copied
                        // as is into accountIds whichever way the flag goes.
                        val includeAllAccounts = cursor.getString(cursor.getColumnIndexOrThrow("accountsType")) == "ALL_ACCOUNTS"
                        val accountIds = cursor.getString(cursor.getColumnIndexOrThrow("accountsValues"))
                        val categoryFilter = cursor.getString(cursor.getColumnIndexOrThrow("categoriesType"))
                        val categoryFilterIds = cursor.getString(cursor.getColumnIndexOrThrow("categoriesValues"))
                        val startDate = cursor.getString(cursor.getColumnIndexOrThrow("startDate"))
                        val oldPeriod = cursor.getString(cursor.getColumnIndexOrThrow("period"))
                        val endDate = cursor.getString(cursor.getColumnIndexOrThrow("endDate"))
                        val orderIndex = cursor.getInt(cursor.getColumnIndexOrThrow("orderIndex"))
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))

                        // "TWO_WEEKS" becomes interval 2 with unit WEEK. "ONE_TIME" stays its own
                        // unit with interval 1, and any unlisted name throws, which stops the
                        // upgrade.
                        val (interval, unit) = when (oldPeriod) {
                            "DAY" -> 1 to "DAY"
                            "WEEK" -> 1 to "WEEK"
                            "MONTH" -> 1 to "MONTH"
                            "YEAR" -> 1 to "YEAR"
                            "TWO_WEEKS" -> 2 to "WEEK"
                            "ONE_TIME" -> 1 to "ONE_TIME"
                            else -> throw IllegalArgumentException("Unsupported budget period name '$oldPeriod' found during migration from version 28 to 29")
                        }

                        val values = ContentValues().apply {
                            put("name", name)
                            put("icon", icon)
                            put("color", color)
                            put("amount", amount)
                            // The Boolean is stored as 1 or 0.
                            put("includeAllAccounts", includeAllAccounts)
                            put("accountIds", accountIds)
                            put("categoryFilter", categoryFilter)
                            put("categoryFilterIds", categoryFilterIds)
                            put("startDate", startDate)
                            put("period", unit)
                            put("repeatInterval", interval)

                            // Only ONE_TIME budgets keep their old end date. A MONTH budget, for
                            // example, gets NULL in endDate.
                            if (unit == "ONE_TIME") {
                                put("endDate", endDate)
                            } else {
                                putNull("endDate")
                            }

                            put("orderIndex", orderIndex)
                            // id is inserted explicitly, so each budget keeps its number and its
                            // place in the autoincrement sequence.
                            put("id", id)
                        }
                        database.insert("new_budgets", SQLiteDatabase.CONFLICT_FAIL, values)
                    }
                }
                database.execSQL("DROP TABLE budgets")
                database.execSQL("ALTER TABLE new_budgets RENAME TO budgets")
            }
            20 -> { // V29 to V30: Convert `accounts.currency` from JSON to a plain currency code TEXT.
                // Create the correct table structure
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS accounts_new (
                        accountId INTEGER PRIMARY KEY NOT NULL,
                        name TEXT NOT NULL,
                        type TEXT NOT NULL,
                        currencyCode TEXT NOT NULL,
                        balance TEXT NOT NULL,
                        creditLimit TEXT NOT NULL,
                        icon TEXT NOT NULL,
                        color TEXT NOT NULL,
                        isPrimary INTEGER NOT NULL,
                        isArchived INTEGER NOT NULL,
                        includeBalance INTEGER NOT NULL,
                        orderIndex INTEGER NOT NULL
                    )
                    """.trimIndent()
                )
                // Copy selected data, transforming the currency field
                val cursor = database.query("SELECT accountId, name, type, currency, balance, creditLimit, icon, color, isPrimary, isArchived, includeBalance, orderIndex FROM accounts")
                // This cursor is not wrapped in use; it is closed explicitly after the loop,
                // before the DROP of accounts.
                while (cursor.moveToNext()) {
                    val oldCurrencyJson = cursor.getString(cursor.getColumnIndexOrThrow("currency"))
                    // Takes the text after "code":" up to the next quote. For
                    // {"code":"EUR","symbol":"x"} that gives EUR. If the marker is absent,
                    // substringAfter returns the whole string, which is then cut at its first
                    // quote, so a plain USD stays USD.
                    val currencyCode = oldCurrencyJson.substringAfter("\"code\":\"", oldCurrencyJson).substringBefore("\"")

                    val values = ContentValues().apply {
                        // accountId is carried over unchanged, so transactions and budgets that
                        // store account ids still match.
                        put("accountId", cursor.getLong(cursor.getColumnIndexOrThrow("accountId")))
                        put("currencyCode", currencyCode)
                        put("name", cursor.getString(cursor.getColumnIndexOrThrow("name")))
                        put("type", cursor.getString(cursor.getColumnIndexOrThrow("type")))
                        put("balance", cursor.getString(cursor.getColumnIndexOrThrow("balance")))
                        put("creditLimit", cursor.getString(cursor.getColumnIndexOrThrow("creditLimit")))
                        put("icon", cursor.getString(cursor.getColumnIndexOrThrow("icon")))
                        put("color", cursor.getString(cursor.getColumnIndexOrThrow("color")))
                        put("isPrimary", cursor.getInt(cursor.getColumnIndexOrThrow("isPrimary")))
                        put("isArchived", cursor.getInt(cursor.getColumnIndexOrThrow("isArchived")))
                        put("includeBalance", cursor.getInt(cursor.getColumnIndexOrThrow("includeBalance")))
                        put("orderIndex", cursor.getInt(cursor.getColumnIndexOrThrow("orderIndex")))
                    }
                    // With CONFLICT_REPLACE, a row that reuses an accountId would overwrite the
                    // earlier one. The ids come from the old primary key, so each row is distinct.
                    database.insert("accounts_new", SQLiteDatabase.CONFLICT_REPLACE, values)
                }
                cursor.close()
                // Replace the old table with the new one
                database.execSQL("DROP TABLE accounts")
                // The new accounts table declares accountId as INTEGER PRIMARY KEY without
                // AUTOINCREMENT.
                database.execSQL("ALTER TABLE accounts_new RENAME TO accounts")
            }
            21 -> { // V2 to V3: Add annualIncrease to assets
                // annualIncrease is nullable and has no default, so every existing asset gets
                // NULL.
                database.execSQL("ALTER TABLE assets ADD COLUMN annualIncrease TEXT")
            }

            22 -> {
                // Case 22 is the 30→31 step; its whole body lives in the helper.
                migrateTransfersToTimestamp(database)
            }
            23 -> { // V31 to V32: Add details to accounts
                // accountId is renamed to id, and the new details column sits after name.
                database.execSQL("CREATE TABLE accounts_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, details TEXT, type TEXT NOT NULL, currencyCode TEXT NOT NULL, balance TEXT NOT NULL, creditLimit TEXT NOT NULL, icon TEXT NOT NULL, color TEXT NOT NULL, isPrimary INTEGER NOT NULL, isArchived INTEGER NOT NULL, includeBalance INTEGER NOT NULL, orderIndex INTEGER NOT NULL)")
                // Copy data from the old table to the new one.
                // 'details' will be NULL for all existing rows because it was not part of the old schema.
                database.execSQL("INSERT INTO accounts_new (name, type, currencyCode, balance, creditLimit, icon, color, isPrimary, isArchived, includeBalance, orderIndex, id) SELECT name, type, currencyCode, balance, creditLimit, icon, color, isPrimary, isArchived, includeBalance, orderIndex, accountId FROM accounts")
                database.execSQL("DROP TABLE accounts")
                database.execSQL("ALTER TABLE accounts_new RENAME TO accounts")
            }
            24 -> {
                // Case 24 is the 32→33 step and runs the budget filter conversion.
                migrateBudgetsToSubcategoryFilters(database)
            }
            25 -> { // V33 to V34: Rename primary key columns to `id`
                // Each primary key column is renamed to id by the same create, copy, drop, rename
                // sequence, with values copied one to one so ids held in other tables keep
                // matching.
                database.execSQL("CREATE TABLE categories_new (\n                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                type TEXT NOT NULL,\n                name TEXT NOT NULL,\n                icon TEXT NOT NULL,\n                color TEXT NOT NULL,\n                isArchived INTEGER NOT NULL,\n                orderIndex INTEGER NOT NULL\n            )")
                database.execSQL("INSERT INTO categories_new (\n                id, type, name, icon, color, isArchived, orderIndex\n            ) SELECT \n                categoryId, type, name, icon, color, isArchived, orderIndex \n            FROM categories")
                database.execSQL("DROP TABLE categories")
                database.execSQL("ALTER TABLE categories_new RENAME TO categories")

                database.execSQL("CREATE TABLE subcategories_new (\n                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                categoryId INTEGER NOT NULL,\n                name TEXT NOT NULL,\n                icon TEXT NOT NULL,\n                color TEXT NOT NULL,\n                isArchived INTEGER NOT NULL,\n                orderIndex INTEGER NOT NULL\n            )")
                // Here parentCategoryId, introduced in the 30→31 helper, becomes categoryId again.
                database.execSQL("INSERT INTO subcategories_new (\n                id, categoryId, name, icon, color, isArchived, orderIndex\n            ) SELECT \n                subcategoryId, parentCategoryId, name, icon, color, isArchived, orderIndex \n            FROM subcategories")
                database.execSQL("DROP TABLE subcategories")
                database.execSQL("ALTER TABLE subcategories_new RENAME TO subcategories")

                database.execSQL("CREATE TABLE templates_new (\n                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                name TEXT,\n                type TEXT NOT NULL,\n                amount TEXT,\n                accountId INTEGER,\n                transferToAccountId INTEGER,\n                categoryId INTEGER,\n                subcategoryId INTEGER,\n                note TEXT,\n                orderIndex INTEGER NOT NULL\n            )")
                database.execSQL("INSERT INTO templates_new (\n                id, name, type, amount, accountId, transferToAccountId, \n                categoryId, subcategoryId, note, orderIndex\n            ) SELECT \n                templateId, name, type, amount, accountId, transferToAccountId,\n                categoryId, subcategoryId, note, orderIndex \n            FROM templates")
                database.execSQL("DROP TABLE templates")
                database.execSQL("ALTER TABLE templates_new RENAME TO templates")

                database.execSQL("CREATE TABLE transactions_new (\n                id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n                timestamp INTEGER NOT NULL,\n                type TEXT NOT NULL,\n                mainCurrencyAmount TEXT NOT NULL,\n                accountId INTEGER,\n                accountAmount TEXT,\n                toAccountId INTEGER,\n                toAccountAmount TEXT,\n                note TEXT,\n                isScheduled INTEGER NOT NULL,\n                categoryId INTEGER,\n                subcategoryId INTEGER,\n                recurringTransactionId INTEGER\n            )")
                // The columns copied here are the ones created by the 30→31 helper; only
                // transactionId is renamed, to id.
                database.execSQL("INSERT INTO transactions_new (\n                id, timestamp, type, mainCurrencyAmount, accountId, accountAmount,\n                toAccountId, toAccountAmount, note, isScheduled, categoryId,\n                subcategoryId, recurringTransactionId\n            ) SELECT \n                transactionId, timestamp, type, mainCurrencyAmount, accountId, accountAmount,\n                toAccountId, toAccountAmount, note, isScheduled, categoryId,\n                subcategoryId, recurringTransactionId \n            FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE transactions_new RENAME TO transactions")

                // Dropping the old transactions table also removed its timestamp index, so the
                // index has to be created again on the rebuilt table.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_transactions_timestamp ON transactions (timestamp)")
            }
            26 -> {
                // Case 26 is the 3→4 step, and the expenses table is dropped without its rows
                // being copied anywhere.
                database.execSQL("DROP TABLE expenses")
            }
            27 -> { // V4 to V5
                // Assets in category 'Salary' are deleted before the copy, so they are not carried
                // into the rebuilt table.
                database.execSQL("DELETE FROM assets WHERE category = 'Salary'")
                // annualReturn is NOT NULL in the rebuilt assets table.
                database.execSQL("CREATE TABLE new_assets (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `category` TEXT NOT NULL, `annualReturn` TEXT NOT NULL, `assetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                database.execSQL("INSERT INTO new_assets (name, amount, category, annualReturn, assetId) SELECT name, amount, category, annualReturn, assetId FROM assets")
                database.execSQL("DROP TABLE assets")
                database.execSQL("ALTER TABLE new_assets RENAME TO assets")
            }
            28 -> { // V5 to V6: Add categories table
                // Categories start with only type and name; icon, color, archive and order columns
                // are added in later steps.
                database.execSQL("CREATE TABLE `categories` (`type` TEXT NOT NULL, `name` TEXT NOT NULL,`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            // V6 to V7
            else -> {
                // This branch runs for case 29, the 6→7 step, and for any case id not matched
                // above. The transfer columns keep the spelling shown, and later steps select them
                // by these exact names.
                database.execSQL("CREATE TABLE `new_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `category` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `accountId` INTEGER NOT NULL, `accountName` TEXT NOT NULL, `tranferToAccountId` INTEGER,`tranferToAccountName` TEXT, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                // transactionId is left out of the column list, so every copied row receives a
                // fresh autoincremented id in insertion order. Both transfer columns start NULL.
                database.execSQL("INSERT INTO new_transactions (type, amount, category, date, note, accountId, accountName,tranferToAccountId, tranferToAccountName) SELECT type, amount, category, date, note, accountId, accountName, null, null FROM transactions")
                database.execSQL("DROP TABLE transactions")
                database.execSQL("ALTER TABLE new_transactions RENAME TO transactions")
            }
        }
    }

    /**
     * Rebuilds the `transactions` table with per-account amounts and a main-currency amount,
     * then renames `sub_categories` to `subcategories` with a `parentCategoryId` column.
     */
    private fun migrateTransfersToTimestamp(db: SupportSQLiteDatabase) {
        // accountId and accountAmount are NOT NULL here, while the destination columns and the
        // recurring link may be NULL.
        val createNewTransactionsTable = "CREATE TABLE IF NOT EXISTS `new_transactions` (`transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, `mainCurrencyAmount` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `accountAmount` TEXT NOT NULL, `toAccountId` INTEGER, `toAccountAmount` TEXT, `note` TEXT, `isScheduled` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `recurringTransactionId` INTEGER)"
        db.execSQL(createNewTransactionsTable)

        // A map from account id to currency code is built once before the row loop and is only
        // read afterwards. It relies on the currencyCode column created in the 29→30 step.
        val accountCurrencies: Map<Int, String> = mutableMapOf<Int, String>().apply {
            db.query("SELECT accountId, currencyCode FROM accounts").use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(cursor.getColumnIndexOrThrow("accountId"))
                    val currencyCode = cursor.getString(cursor.getColumnIndexOrThrow("currencyCode"))
                    this[id] = currencyCode
                }
            }
        }

        // Columns are located by name after SELECT *, so a missing column makes
        // getColumnIndexOrThrow throw and stops the upgrade.
        db.query("SELECT * FROM transactions").use { oldCursor ->
            while (oldCursor.moveToNext()) {
                val transactionId = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("transactionId"))
                val timestamp = oldCursor.getLong(oldCursor.getColumnIndexOrThrow("timestamp"))
                val type = oldCursor.getString(oldCursor.getColumnIndexOrThrow("type"))
                val accountId = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("accountId"))
                val amount = oldCursor.getString(oldCursor.getColumnIndexOrThrow("amount"))
                val exchangeRate = oldCursor.getString(oldCursor.getColumnIndexOrThrow("exchangeRate"))
                val toAccountIdColumn = oldCursor.getColumnIndexOrThrow("transferToAccountId")
                val toAccountId = if (oldCursor.isNull(toAccountIdColumn)) null else oldCursor.getInt(toAccountIdColumn)
                val noteColumn = oldCursor.getColumnIndexOrThrow("note")
                val note = if (oldCursor.isNull(noteColumn)) null else oldCursor.getString(noteColumn)
                val isScheduledInt = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("isScheduled"))
                // Only the value 1 counts as scheduled; any other integer becomes false.
                val isScheduled = isScheduledInt == 1
                val categoryIdColumn = oldCursor.getColumnIndexOrThrow("categoryId")
                val categoryId = if (oldCursor.isNull(categoryIdColumn)) null else oldCursor.getInt(categoryIdColumn)
                val subcategoryIdColumn = oldCursor.getColumnIndexOrThrow("subcategoryId")
                val subcategoryId = if (oldCursor.isNull(subcategoryIdColumn)) null else oldCursor.getInt(subcategoryIdColumn)

                // Skip transfers without a known target account and non-transfers without a category.
                val isTransferSource = type == "TRANSFER"
                // A row skipped here is never inserted, so it disappears when the old table is
                // dropped. For example, an EXPENSE with a NULL categoryId is not carried over, and
                // neither is a TRANSFER whose source account has no accounts row.
                if (isTransferSource && toAccountId == null) continue
                if (isTransferSource && (!accountCurrencies.containsKey(accountId) || !accountCurrencies.containsKey(toAccountId))) continue
                if (!isTransferSource && categoryId == null) continue
                // Calculate mainCurrencyAmount based on transaction type.
                val mainAmount = if (type == "TRANSFER") {
                    val fromCurrency = accountCurrencies[accountId]
                    val toCurrency = accountCurrencies[toAccountId]
                    // Both lookups are already known to exist from the skip checks above, so this
                    // test comes down to whether the two currency codes are equal.
                    if (fromCurrency != null && toCurrency != null && fromCurrency == toCurrency) {
                        amount // No conversion needed if currencies are the same
                    } else {
                        "-1"
                    }
                } else {
                    // BigDecimal parsing throws NumberFormatException if amount or exchangeRate is
                    // not numeric text, which stops the upgrade.
                    BigDecimal(amount).convertAmount(BigDecimal(exchangeRate)).toPlainString()
                }
                // Transfers get toAccountAmount as amount divided by exchangeRate. With rate "1"
                // the amount passes through unchanged, so "50" stays "50", and with rate "2" it
                // becomes "25.00". Non-transfers get NULL.
                val toAccountAmount = if (isTransferSource) {
                    BigDecimal(amount).convertAmount(BigDecimal(exchangeRate)).toPlainString()
                } else null

                val values = ContentValues().apply {
                    put("transactionId", transactionId)
                    put("timestamp", timestamp)
                    put("type", type)
                    put("mainCurrencyAmount", mainAmount)
                    put("accountId", accountId)
                    // accountAmount keeps the original amount text, with no conversion and no
                    // rescaling.
                    put("accountAmount", amount)
                    put("toAccountId", toAccountId)
                    put("toAccountAmount", toAccountAmount)
                    put("note", note)
                    // The Boolean is stored as 1 or 0.
                    put("isScheduled", isScheduled)
                    put("categoryId", categoryId)
                    put("subcategoryId", subcategoryId)
                    // No migrated transaction is linked to a recurring transaction.
                    putNull("recurringTransactionId")
                }
                // transactionId is copied from the old primary key, so the inserted ids are
                // distinct.
                db.insert("new_transactions", android.database.sqlite.SQLiteDatabase.CONFLICT_FAIL, values)
            }
        }

        // Swap the new table in
        db.execSQL("DROP TABLE transactions")
        // The table is swapped after the cursor's use block has closed it; the old timestamp-free
        // schema is gone from here on.
        db.execSQL("ALTER TABLE new_transactions RENAME TO transactions")

        // The sub_categories table becomes subcategories, and its categoryId column becomes
        // parentCategoryId. Subcategory ids are kept.
        db.execSQL("CREATE TABLE subcategories_new (subcategoryId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, parentCategoryId INTEGER NOT NULL, name TEXT NOT NULL, icon TEXT NOT NULL, color TEXT NOT NULL, isArchived INTEGER NOT NULL, orderIndex INTEGER NOT NULL)")
        db.execSQL("INSERT INTO subcategories_new (subcategoryId, parentCategoryId, name, icon, color, isArchived, orderIndex) SELECT subcategoryId, categoryId, name, icon, color, isArchived, orderIndex FROM sub_categories")
        db.execSQL("DROP TABLE sub_categories")
        db.execSQL("ALTER TABLE subcategories_new RENAME TO subcategories")
        // The index is created after the rename, so it is attached to the final transactions
        // table.
        db.execSQL("CREATE INDEX IF NOT EXISTS index_transactions_timestamp ON transactions (timestamp)")
    }

    /**
     * Rebuilds the `budgets` table, converting the old account and category filter columns into
     * account filters, category filters and per-category subcategory filters.
     */
    private fun migrateBudgetsToSubcategoryFilters(db: SupportSQLiteDatabase) {
        // The three filter columns hold JSON text: account ids, category ids, and a list of
        // encoded SpecificCategoryFilter values.
        db.execSQL(
            "CREATE TABLE budgets_new (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, icon TEXT NOT NULL, color TEXT NOT NULL, amount TEXT NOT NULL, accountFilters TEXT NOT NULL, categoryFilters TEXT NOT NULL, specificCategoryFilters TEXT NOT NULL, startDate TEXT NOT NULL, period TEXT NOT NULL, repeatInterval INTEGER NOT NULL, endDate TEXT, orderIndex INTEGER NOT NULL)"
        )

        // Cache subcategory-to-parent relationships to avoid repeated queries within the loop.
        val subcategoryToCategoryMap = mutableMapOf<Int, Int>()
        // This reads parentCategoryId from the subcategories table that the 30→31 helper built.
        // Each subcategory id maps to exactly one parent.
        db.query("SELECT subcategoryId, parentCategoryId FROM subcategories").use { cursor ->
            while (cursor.moveToNext()) {
                val subcatId = cursor.getInt(cursor.getColumnIndexOrThrow("subcategoryId"))
                val parentId = cursor.getInt(cursor.getColumnIndexOrThrow("parentCategoryId"))
                subcategoryToCategoryMap[subcatId] = parentId
            }
        }

        // The source columns are the ones the 28→29 step created, and they are located by name.
        db.query("SELECT * FROM budgets").use { oldCursor ->
            while (oldCursor.moveToNext()) {
                val id = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("id"))
                val name = oldCursor.getString(oldCursor.getColumnIndexOrThrow("name"))
                val icon = oldCursor.getString(oldCursor.getColumnIndexOrThrow("icon"))
                val color = oldCursor.getString(oldCursor.getColumnIndexOrThrow("color"))
                val amount = oldCursor.getString(oldCursor.getColumnIndexOrThrow("amount"))
                val includeAllAccounts = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("includeAllAccounts")) == 1
                // accountIds JSON is copied unchanged unless includeAllAccounts is set. In that
                // case accountFilters becomes the empty JSON list "[]", so an empty list now
                // stands for all accounts.
                val accountIdsJson = oldCursor.getString(oldCursor.getColumnIndexOrThrow("accountIds"))
                val categoryFilterType = oldCursor.getString(oldCursor.getColumnIndexOrThrow("categoryFilter"))
                val categoryFilterIdsJson = oldCursor.getString(oldCursor.getColumnIndexOrThrow("categoryFilterIds"))
                val startDate = oldCursor.getString(oldCursor.getColumnIndexOrThrow("startDate"))
                val period = oldCursor.getString(oldCursor.getColumnIndexOrThrow("period"))
                val repeatInterval = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("repeatInterval"))
                val endDate = if (oldCursor.isNull(oldCursor.getColumnIndexOrThrow("endDate"))) null else oldCursor.getString(oldCursor.getColumnIndexOrThrow("endDate"))
                val orderIndex = oldCursor.getInt(oldCursor.getColumnIndexOrThrow("orderIndex"))

                // --- Logic to populate the new columns based on existing data ---
                val accountFiltersJson = if (includeAllAccounts) Json.encodeToString<List<Int>>(emptyList()) else accountIdsJson
                // Both category outputs are assigned in every branch of the when below. Kotlin's
                // definite-assignment check requires that, because they have no initial value.
                var newCategoryFiltersJson: String
                var newSpecificCategoryFiltersJson: String
                val emptyIntList = emptyList<Int>()

                // ALL_EXPENSES and any unrecognized type both produce two empty lists. CATEGORIES
                // keeps its ids as category filters. SUBCATEGORIES is split by parent category.
                when (categoryFilterType) {
                    "ALL_EXPENSES" -> {
                        newCategoryFiltersJson = Json.encodeToString(emptyIntList)
                        newSpecificCategoryFiltersJson = Json.encodeToString(emptyList<SpecificCategoryFilter>())
                    }
                    "CATEGORIES" -> {
                        // The ids are decoded and encoded again rather than copied. Malformed JSON
                        // makes decodeFromString throw, which stops the upgrade.
                        val categoryIds = Json.decodeFromString<List<Int>>(categoryFilterIdsJson)
                        newCategoryFiltersJson = Json.encodeToString(categoryIds)
                        newSpecificCategoryFiltersJson = Json.encodeToString(emptyList<SpecificCategoryFilter>())
                    }
                    "SUBCATEGORIES" -> {
                        val subcategoryIds = Json.decodeFromString<List<Int>>(categoryFilterIdsJson)
                        val tempCategoryIds = mutableListOf<Int>()
                        val tempSpecificFilters = mutableListOf<SpecificCategoryFilter>()
                        // groupBy keys each selected subcategory by its parent, with null for ids
                        // missing from the map. For example, [5, 6, 9] with 5→1, 6→1 and 9 unknown
                        // gives {1: [5, 6], null: [9]}.
                        val groupedSubcategories = subcategoryIds.groupBy { subcategoryToCategoryMap[it] }

                        groupedSubcategories.forEach { (parentId, selectedIds) ->
                            if (parentId != null) {
                                // Continuing that example, this adds SpecificCategoryFilter(1, [5,
                                // 6], false). The null group's id 9 goes into the plain category
                                // filters instead.
                                tempSpecificFilters.add(SpecificCategoryFilter(parentId, selectedIds, false))
                            } else {
                                // This can happen if a subcategory was deleted but not removed from a budget's filter list.
                                tempCategoryIds.addAll(selectedIds)
                            }
                        }
                        // Both lists keep the order in which groupBy first met each parent.
                        newCategoryFiltersJson = Json.encodeToString(tempCategoryIds)
                        newSpecificCategoryFiltersJson = Json.encodeToString(tempSpecificFilters)
                    }
                    else -> {
                        newCategoryFiltersJson = Json.encodeToString(emptyIntList)
                        newSpecificCategoryFiltersJson = Json.encodeToString(emptyList<SpecificCategoryFilter>())
                    }
                }

                val values = ContentValues().apply {
                    put("id", id)
                    put("name", name)
                    put("icon", icon)
                    put("color", color)
                    put("amount", amount)
                    put("accountFilters", accountFiltersJson)
                    put("categoryFilters", newCategoryFiltersJson)
                    put("specificCategoryFilters", newSpecificCategoryFiltersJson)
                    put("startDate", startDate)
                    put("period", period)
                    put("repeatInterval", repeatInterval)
                    put("endDate", endDate)
                    put("orderIndex", orderIndex)
                }
                // With CONFLICT_REPLACE, a repeated id would overwrite the earlier row. The ids
                // come from the old primary key, so each budget produces exactly one row.
                db.insert("budgets_new", android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE, values)
            }
        }

        db.execSQL("DROP TABLE budgets")
        // budgets_new takes the name budgets only after the old table has been dropped.
        db.execSQL("ALTER TABLE budgets_new RENAME TO budgets")
    }

    /**
     * Holds the division helper and one VersionMigration instance for each supported version step.
     */
    companion object {
        // --- Helper function for accurate currency conversion. ---
        private fun BigDecimal.convertAmount(rate: BigDecimal): BigDecimal {
            // A zero or negative rate yields ZERO. BigDecimal equality compares scale, so a rate
            // of exactly "1" returns the same instance, while "1.0" goes through divide and gets
            // scale 2. Any other rate divides to two decimals with HALF_UP rounding: 10 ÷ 3 gives
            // 3.33 and 2 ÷ 3 gives 0.67.
            return when {
                rate.signum() <= 0 -> BigDecimal.ZERO // rate is 0 or negative
                rate == BigDecimal.ONE -> this // Return the original instance for perfect precision
                else -> divide(rate, 2, RoundingMode.HALF_UP)
            }
        }

        /**
         * Case ids do not follow version order. For example, 2→3 runs case 21, 3→4 runs case 26,
         * 6→7 runs case 29 and so hits the else branch, and 30→31 runs case 22. Adding a step
         * means adding a new case id and a constant pointing to it.
         */
        val MIGRATION_1_2 = VersionMigration(1, 2, 10)
        val MIGRATION_2_3 = VersionMigration(2, 3, 21)
        val MIGRATION_3_4 = VersionMigration(3, 4, 26)
        val MIGRATION_4_5 = VersionMigration(4, 5, 27)
        val MIGRATION_5_6 = VersionMigration(5, 6, 28)
        val MIGRATION_6_7 = VersionMigration(6, 7, 29)
        val MIGRATION_10_11 = VersionMigration(10, 11, 0)
        val MIGRATION_11_12 = VersionMigration(11, 12, 1)
        val MIGRATION_12_13 = VersionMigration(12, 13, 2)
        val MIGRATION_13_14 = VersionMigration(13, 14, 3)
        val MIGRATION_14_15 = VersionMigration(14, 15, 4)
        val MIGRATION_15_16 = VersionMigration(15, 16, 5)
        val MIGRATION_16_17 = VersionMigration(16, 17, 6)
        val MIGRATION_17_18 = VersionMigration(17, 18, 7)
        val MIGRATION_18_19 = VersionMigration(18, 19, 8)
        val MIGRATION_19_20 = VersionMigration(19, 20, 9)
        val MIGRATION_20_21 = VersionMigration(20, 21, 11)
        val MIGRATION_21_22 = VersionMigration(21, 22, 12)
        val MIGRATION_22_23 = VersionMigration(22, 23, 13)
        val MIGRATION_23_24 = VersionMigration(23, 24, 14)
        val MIGRATION_24_25 = VersionMigration(24, 25, 15)
        val MIGRATION_25_26 = VersionMigration(25, 26, 16)
        val MIGRATION_26_27 = VersionMigration(26, 27, 17)
        val MIGRATION_27_28 = VersionMigration(27, 28, 18)
        val MIGRATION_28_29 = VersionMigration(28, 29, 19)
        val MIGRATION_29_30 = VersionMigration(29, 30, 20)
        val MIGRATION_30_31 = VersionMigration(30, 31, 22)
        val MIGRATION_31_32 = VersionMigration(31, 32, 23)
        val MIGRATION_32_33 = VersionMigration(32, 33, 24)
        val MIGRATION_33_34 = VersionMigration(33, 34, 25)
    }
}
