/*
 * Builds a CSV export of every stored transaction: one header line, one row per income or expense,
 * and two rows per transfer. generateCsvString loads accounts, transactions, categories and
 * subcategories from the DAOs and stores them on the shared CsvExportState object. It then walks
 * the transactions from that object and resolves names and currency codes by id. csvField escapes
 * free text so it cannot shift columns.
 */
package pw.mivorio.myincome.settings.export

import androidx.lifecycle.ViewModel
import pw.mivorio.myincome.data.entities.TransactionType
import pw.mivorio.myincome.data.dao.AccountDao
import pw.mivorio.myincome.data.dao.CategoryDao
import pw.mivorio.myincome.data.dao.TransactionDao

class ExportCsvDialogViewModel(
    private val accountDao: AccountDao,
    private val transactionsDao: TransactionDao,
    private val categoryDao: CategoryDao
) : ViewModel() {

    suspend fun generateCsvString(): String {
        // The header has eight columns and no trailing newline, and each row starts with its own
        // newline, so the result never ends with one.
        val builder = StringBuilder("Date,Type,Account,Amount,Currency,Category,Subcategory,Note")
        val accounts = accountDao.getAccounts()
        val transactions = transactionsDao.getTransactions()
        val categories = categoryDao.getCategories()
        val subcategories = categoryDao.getSubcategories()

        // These assignments must run before the loop because every lookup below reads
        // CsvExportState, not the local lists, and the values stay on that object after the call.
        CsvExportState.accounts = accounts
        CsvExportState.transactions = transactions
        CsvExportState.categories = categories
        CsvExportState.subcategories = subcategories
        CsvExportState.transactions.forEach {
            if (it.type != TransactionType.TRANSFER) {
                val date = CsvExportState.dateFormat.format(it.date)
                val type = it.type.toString()
                // Each lookup is a linear scan by id, and an id with no match gives an empty field
                // rather than an error.
                val account = CsvExportState.accounts.find { acc -> acc.id == it.accountId }?.name ?: ""
                // Expenses get a leading minus, so a converted amount of 12.5 is written as -12.5,
                // while income stays unsigned.
                val amount = if (it.type == TransactionType.EXPENSE) {
                    "-${it.convertedAmount()}"
                } else {
                    it.convertedAmount().toString()
                }
                val currency =
                        CsvExportState.accounts.find { acc -> acc.id == it.accountId }?.currency?.code ?: ""
                val category = CsvExportState.categories.find { cat -> cat.id == it.categoryId }?.name ?: ""
                val subcategory = CsvExportState.subcategories.find { subcat -> subcat.id == it.subcategoryId }?.name ?: ""
                val note = it.note ?: ""

                builder.append("\n$date").append(",$type")
                    .append(",${csvField(account)}")
                    .append(",$amount")
                    .append(",$currency")
                    .append(",${csvField(category)}")
                    .append(",${csvField(subcategory)}")
                    .append(",${csvField(note)}")
            } else {
                val date = CsvExportState.dateFormat.format(it.date)
                val type = it.type.toString()
                val account = CsvExportState.accounts.find { acc -> acc.id == it.accountId }?.name ?: ""
                val toAccount = CsvExportState.accounts.find { acc -> acc.id == it.transferToAccountId }?.name ?: ""
                // The source row gets the raw amount, negated, in the source account's currency,
                // and the destination row gets the converted amount in the destination account's
                // currency.
                val amount = "-${it.amount}"
                val amountConverted = it.convertedAmount().toString()
                val currency =
                        CsvExportState.accounts.find { acc -> acc.id == it.accountId }?.currency?.code ?: ""
                val currencyConverted =
                        CsvExportState.accounts.find { acc -> acc.id == it.transferToAccountId }?.currency?.code ?: ""
                // Transfers carry no category, so both columns stay empty on both rows.
                val category = ""
                val subcategory = ""
                val note = it.note ?: ""

                // From account part:
                builder.append("\n$date").append(",$type")
                    .append(",${csvField(account)}")
                    .append(",$amount")
                    .append(",$currency")
                    .append(",$category")
                    .append(",$subcategory")
                    .append(",${csvField(note)}")

                // To account part:
                builder.append("\n$date").append(",$type")
                    .append(",${csvField(toAccount)}")
                    .append(",$amountConverted")
                    .append(",$currencyConverted")
                    .append(",$category")
                    .append(",$subcategory")
                    .append(",${csvField(note)}")
            }
        }
        return builder.toString()
    }

    /**
     * Quotes a value only if it holds a comma, quote, CR or LF and doubles inner quotes, so a"b,c
     * becomes "a""b,c".
     */
    private fun csvField(value: String): String =
        if (value.any { c -> c == ',' || c == '"' || c == '\n' || c == '\r' }) {
            "\"${value.replace("\"", "\"\"")}\""
        } else {
            value
        }

}
