package pw.mivorio.myincome.database.relation

import androidx.room.Embedded
import androidx.room.Relation
import pw.mivorio.myincome.data.entities.Account
import pw.mivorio.myincome.data.entities.Category
import pw.mivorio.myincome.data.entities.Subcategory
import pw.mivorio.myincome.data.entities.Transaction

/**
 * A transaction with the rows its ids point to; a missing row (or a null id) gives null.
 */
data class TransactionDetails(
    @Embedded
    val transaction: Transaction,
    @Relation(parentColumn = "accountId", entityColumn = "accountId")
    val fromAccount: Account?,
    @Relation(parentColumn = "categoryId", entityColumn = "categoryId")
    val category: Category?,
    @Relation(parentColumn = "subcategoryId", entityColumn = "subcategoryId")
    val subcategory: Subcategory?,
    @Relation(parentColumn = "transferToAccountId", entityColumn = "accountId")
    val toAccount: Account?
) {
    /** The account the transaction is booked on, as the transactions list names it. */
    val account: Account
        get() = fromAccount!!
}
