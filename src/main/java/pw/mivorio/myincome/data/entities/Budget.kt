package pw.mivorio.myincome.data.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import pw.mivorio.myincome.data.model.Currency
import java.math.BigDecimal
import java.util.Date

/**
 * A row of budgets (schema of Migration16To17). accountsValues and categoriesValues hold the ids
 * the budget covers; accountsType, categoriesType and period are the names the budget screens
 * store.
 */
@Entity(tableName = "budgets")
data class Budget(
    val name: String,
    val amount: BigDecimal,
    val currency: Currency,
    val icon: String,
    val color: String,
    val accountsType: String,
    val accountsValues: List<Int>,
    val categoriesType: String,
    val categoriesValues: List<Int>,
    val period: String,
    val startDate: Date,
    val endDate: Date,
    val carryOver: Boolean,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
