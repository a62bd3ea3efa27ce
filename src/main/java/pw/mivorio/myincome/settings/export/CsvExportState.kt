package pw.mivorio.myincome.settings.export

import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Transaction
import java.text.SimpleDateFormat
import java.util.Locale

/** The lookups one CSV export reads, and the date format of its rows. */
object CsvExportState {
    var accounts: List<Account> = emptyList()
    var transactions: List<Transaction> = emptyList()
    var categories: List<Category> = emptyList()
    var subcategories: List<Subcategory> = emptyList()
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}
