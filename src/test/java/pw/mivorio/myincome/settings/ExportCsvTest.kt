/*
 * Builds a small fixed dataset with raw SQL, made of two accounts in different currencies, one
 * category, one expense and one transfer. It then checks the exact lines
 * ExportCsvDialogViewModel.generateCsvString produces from the DAOs.
 */
package pw.mivorio.myincome.settings

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import pw.mivorio.myincome.data.database.AppDatabase
import pw.mivorio.myincome.settings.export.ExportCsvDialogViewModel

@RunWith(AndroidJUnit4::class)
class ExportCsvTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun csvHasOneRowPerTransactionAndTwoPerTransfer() {
        val db = AppDatabase.getDatabase(context)
        val sql = db.openHelper.writableDatabase
        // Clears the export's source tables so the CSV holds only the rows inserted below.
        listOf("transactions", "recurring_transactions", "budgets", "sub_categories", "categories", "accounts").forEach { sql.execSQL("DELETE FROM $it") }
        val insertAccount = "INSERT INTO accounts (accountId, name, balance, exchangeRate, currency, annualReturn, icon, color, isPrimary, isArchived, includeBalance, orderIndex) " +
            "VALUES (?, ?, '0', '1', ?, NULL, 'ic', '#000000', 0, 0, 1, 0)"
        // Account ids 1 and 2 are given explicitly so the transaction rows can name them.
        sql.execSQL(insertAccount, arrayOf(1, "Wallet", "EUR"))
        sql.execSQL(insertAccount, arrayOf(2, "Dollars", "USD"))
        // Category id 5 is the one the expense row refers to.
        sql.execSQL("INSERT INTO categories (categoryId, type, name, icon, color, isArchived, orderIndex) VALUES (?, 'EXPENSE', ?, 'ic', '#000000', 0, 0)", arrayOf(5, "Food"))
        val insertTransaction = "INSERT INTO transactions (type, amount, exchangeRate, date, note, isScheduled, accountId, categoryId, subcategoryId, transferToAccountId) " +
            "VALUES (?, ?, ?, ?, ?, 0, ?, ?, NULL, ?)"
        // Parsed in the default time zone, so the exported date reads 2024-03-05 when the export
        // formats it in that same zone.
        val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse("2024-03-05")!!.time
        // The note holds a comma and quotes, so its CSV field is wrapped in quotes with each inner
        // quote doubled.
        sql.execSQL(insertTransaction, arrayOf("EXPENSE", "12.5", "1", day, "lunch, \"soup\"", 1, 5, null))
        // This is a 100 transfer from Wallet (EUR) to Dollars (USD) at rate 0.8, so the target row
        // shows 100 / 0.8 = 125.00.
        sql.execSQL(insertTransaction, arrayOf("TRANSFER", "100", "0.8", day, null, 1, null, 2))

        val csv = runBlocking { ExportCsvDialogViewModel(db.accountDao(), db.transactionDao(), db.categoryDao()).generateCsvString() }

        // A transfer yields two rows: negative for the source account in its currency and positive
        // for the target in its own. Null category, subcategory and note become empty fields.
        assertEquals(
            listOf(
                "Date,Type,Account,Amount,Currency,Category,Subcategory,Note",
                "2024-03-05,EXPENSE,Wallet,-12.50,EUR,Food,,\"lunch, \"\"soup\"\"\"",
                "2024-03-05,TRANSFER,Wallet,-100,EUR,,,",
                "2024-03-05,TRANSFER,Dollars,125.00,USD,,,"
            ),
            csv.lines()
        )
    }
}
