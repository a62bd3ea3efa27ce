package app.data.relation

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.SubcategoryEntity
import app.data.entity.TransactionEntity

/** A transaction row with the account, category, subcategory and transfer target it names. */
data class TransactionWithDetails2(
    @Embedded val transaction: TransactionEntity,
    @Relation(parentColumn = "accountId", entityColumn = "id")
    val account: AccountEntity?,
    @Relation(parentColumn = "categoryId", entityColumn = "id")
    val category: CategoryEntity?,
    @Relation(parentColumn = "subcategoryId", entityColumn = "id")
    val subcategory: SubcategoryEntity?,
    @Relation(parentColumn = "toAccountId", entityColumn = "id")
    val toAccount: AccountEntity?,
)
