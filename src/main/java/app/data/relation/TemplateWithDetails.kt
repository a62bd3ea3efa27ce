package app.data.relation

import androidx.room.Embedded
import androidx.room.Relation
import app.data.entity.AccountEntity
import app.data.entity.CategoryEntity
import app.data.entity.TemplateEntity
import app.data.entity.SubcategoryEntity

/** A template row with its account, transfer target, category and subcategory. */
data class TemplateWithDetails(
    @Embedded val template: TemplateEntity,
    @Relation(parentColumn = "accountId", entityColumn = "id")
    val account: AccountEntity?,
    @Relation(parentColumn = "transferToAccountId", entityColumn = "id")
    val transferAccount: AccountEntity?,
    @Relation(parentColumn = "categoryId", entityColumn = "id")
    val category: CategoryEntity?,
    @Relation(parentColumn = "subcategoryId", entityColumn = "id")
    val subcategory: SubcategoryEntity?,
)
