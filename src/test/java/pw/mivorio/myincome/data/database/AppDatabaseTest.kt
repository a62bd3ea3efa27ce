/*
 * Exercises AppDatabase against a real SQLite file under Robolectric. One test opens a fresh
 * database and checks that a transfer moves two account balances and that deleting it restores
 * them. The other writes a version 20 file by hand and checks that opening it keeps the rows. Both
 * tests depend on getDatabase's cached instance. setUp and tearDown clear that instance by
 * reflection and delete its file, so each test opens its own file.
 */
package pw.mivorio.myincome.data.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Transaction
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.model.Currency
import pw.mivorio.myincome.database.TransactionRepository
import java.math.BigDecimal
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * The application context used both for getDatabase and for database file paths.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Tests of other classes may leave the cached instance open on their own file. */
    @Before
    fun setUp() = tearDown()

    @After
    fun tearDown() {
        // getDatabase caches one instance per process; each test starts from its own file.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            // Without clearing the field, the next getDatabase would hand back the closed instance
            // instead of opening the new file.
            it.set(null, null)
        }
        // The name must be the one AppDatabase opens; the migration test writes its version 20
        // file under the same name.
        context.deleteDatabase("finance_database")
    }

    /**
     * insertAccount writes only part of this object; of the Currency it keeps just the code.
     */
    private fun account(name: String, balance: String) = Account(
        name, BigDecimal(balance), BigDecimal.ONE, Currency("Euro", "EUR", "€"), null,
        "ic_account_1", "#41d3b1", false, false, true, 0
    )

    @Test
    fun opensFromAssetAndTransferMovesBothBalances() = runBlocking {
        val db = AppDatabase.getDatabase(context)
        val accounts = db.accountDao()
        // A freshly opened file holds no accounts and no categories, so the asserts below see only
        // this test's rows.
        assertEquals(0, accounts.getAll().size)
        assertEquals(0, db.categoryDao().countCategories())

        val fromId = insertAccount(db, account("Cash", "100"))
        val toId = insertAccount(db, account("Bank", "10"))
        // The transfer goes through the repository rather than the DAO, because the balance
        // changes asserted below come from it.
        val repository = TransactionRepository(db)
        val id = repository.insert(
            Transaction(TransactionType.TRANSFER, BigDecimal("30"), BigDecimal("0.5"), Date(), null,
                false, fromId, null, null, toId)
        ).toInt()

        // BigDecimal's equals counts scale, so the source balance must come back as 70, not 70.00.
        // The destination is compared as text because its converted amount carries two decimals.
        assertEquals(BigDecimal("70"), accounts.getAccount(fromId).balance)
        // 30 at 0.5 source units per destination unit is 60 in the destination's currency.
        assertEquals("70.00", accounts.getAccount(toId).balance.toPlainString())
        assertEquals("EUR", accounts.getCurrency(fromId).code)
        assertEquals("Bank", db.transactionDao().getTransactionDetails(id)!!.toAccount!!.name)

        // With the flag set to true, the asserts expect both balances back at 100 and 10.00 and
        // the details gone.
        repository.delete(id, true)
        assertEquals(BigDecimal("100"), accounts.getAccount(fromId).balance)
        assertEquals("10.00", accounts.getAccount(toId).balance.toPlainString())
        assertNull(db.transactionDao().getTransactionDetails(id))
    }

    private fun insertAccount(db: AppDatabase, account: Account): Int {
        // AccountDao has no insert (no caller uses one); write the row through Room's helper.
        val values = android.content.ContentValues().apply {
            put("name", account.name); put("balance", account.balance.toPlainString())
            put("exchangeRate", "1"); put("currency", account.currency.code)
            put("icon", account.icon); put("color", account.color)
            put("isPrimary", 0); put("isArchived", 0); put("includeBalance", 1); put("orderIndex", 0)
        }
        // The insert returns the new row id, which for this table is accountId, since that column
        // is the INTEGER PRIMARY KEY.
        return db.openHelper.writableDatabase.insert("accounts", SQLiteDatabase.CONFLICT_ABORT, values).toInt()
    }

    @Test
    fun version20FileMigratesKeepingRows() = runBlocking {
        // Uses the same file name AppDatabase opens, so getDatabase finds this file instead of
        // creating one.
        val file = context.getDatabasePath("finance_database")
        // The databases folder may not exist before any database has been opened.
        file.parentFile!!.mkdirs()
        // use closes the raw connection before Room opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            // The tables as Migration1To2 ... Migration19To20 leave them at version 20.
            old.execSQL("CREATE TABLE `accounts` (`name` TEXT NOT NULL, `balance` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `currency` TEXT NOT NULL, `annualReturn` TEXT, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isPrimary` INTEGER NOT NULL, `isArchived` INTEGER NOT NULL, `includeBalance` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `accountId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            old.execSQL("CREATE TABLE `transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `exchangeRate` TEXT NOT NULL, `date` INTEGER NOT NULL, `note` TEXT, `isScheduled` INTEGER NOT NULL, `accountId` INTEGER NOT NULL, `categoryId` INTEGER, `subcategoryId` INTEGER, `transferToAccountId` INTEGER, `transactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            old.execSQL("CREATE TABLE `categories` (`type` TEXT NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `isArchived` INTEGER NOT NULL, `orderIndex` INTEGER NOT NULL, `categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            old.execSQL("CREATE TABLE `sub_categories` (`categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `subcategoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            old.execSQL("CREATE TABLE `recurring_transactions` (`type` TEXT NOT NULL, `amount` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `period` TEXT NOT NULL, `accountId` INTEGER NOT NULL, `transferToAccountId` INTEGER, `categoryId` INTEGER, `subcategoryId` INTEGER, `note` TEXT, `recurringTransactionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            old.execSQL("CREATE TABLE `exchange_rates` (`dateUpdated` TEXT NOT NULL, `baseCurrency` TEXT PRIMARY KEY NOT NULL, `rates` TEXT NOT NULL)")
            old.execSQL("CREATE TABLE `budgets` (`name` TEXT NOT NULL, `amount` TEXT NOT NULL, `currency` TEXT NOT NULL, `icon` TEXT NOT NULL, `color` TEXT NOT NULL, `accountsType` TEXT NOT NULL, `accountsValues` TEXT NOT NULL, `categoriesType` TEXT NOT NULL, `categoriesValues` TEXT NOT NULL, `period` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `carryOver` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            // Each table keeps its id as the last column, so these rows carry account 1, category
            // 4, subcategory 7 and transaction 9, all linked to each other.
            old.execSQL("INSERT INTO accounts VALUES ('Cash', '12.50', '1', 'NULL', NULL, 'ic_account_12', '#388e3c', 1, 0, 1, 1, 1)")
            old.execSQL("INSERT INTO categories VALUES ('EXPENSE', 'Food', 'ic_shopping_1', '#ec407a', 0, 4, 4)")
            old.execSQL("INSERT INTO sub_categories VALUES (4, 'Lunch', 'ic_shopping_1', '#ec407a', 3, 7)")
            old.execSQL("INSERT INTO transactions VALUES ('EXPENSE', '2.5', '1', 1000, 'soup', 0, 1, 4, 7, NULL, 9)")
            // Sets the file's user_version, which Room reads as the version to migrate from.
            old.version = 20
        }

        // getDatabase opens this file and brings it from version 20 to the current schema.
        val db = AppDatabase.getDatabase(context)

        val lunch = db.categoryDao().getSubcategories(4).single()
        assertEquals("Lunch", lunch.name)
        // The id and the order must survive. isArchived has no column in the version 20 table, yet
        // it must read as false.
        assertEquals(7, lunch.id)
        assertEquals(3, lunch.orderIndex)
        assertFalse(lunch.isArchived)
        // BigDecimal's equals counts scale, so the stored text "12.50" must come back with both
        // decimals.
        assertEquals(BigDecimal("12.50"), db.accountDao().getAccount(1).balance)
        // The transaction must still resolve subcategory 7 by its id.
        val details = db.transactionDao().getTransactionDetails(9)!!
        assertEquals("Lunch", details.subcategory!!.name)
        assertEquals(listOf("soup"), db.transactionDao().getNotesByCategory(4))
    }
}
