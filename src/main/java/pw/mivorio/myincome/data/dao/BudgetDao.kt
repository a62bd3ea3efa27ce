/*
 * Room access to the budgets table. It offers a live list of all budgets, a count, the earliest
 * start date, a currency change that touches every row, and insert, update and delete by id.
 */
package pw.mivorio.myincome.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import pw.mivorio.myincome.data.entities.Budget
import pw.mivorio.myincome.data.model.Currency
import java.util.Date

@Dao
interface BudgetDao {

    @Query("SELECT * FROM budgets")
    fun getBudgets(): Flow<List<Budget>>

    @Query("SELECT COUNT(*) FROM budgets")
    suspend fun getBudgetCount(): Int

    /**
     * The earliest start date of any budget, or null with no budgets.
     */
    @Query("SELECT MIN(startDate) FROM budgets")
    suspend fun getOldestBudgetDate(): Date?

    @Query("UPDATE budgets SET currency = :currency")
    suspend fun changeCurrency(currency: Currency)

    /**
     * Null when no budget has the id.
     */
    @Query("SELECT * FROM budgets WHERE id = :budgetId")
    suspend fun getBudgetById(budgetId: Int): Budget?

    @Insert
    suspend fun insertBudget(budget: Budget): Long

    @Update
    suspend fun updateBudget(budget: Budget)

    /**
     * Deleting an id that matches no row changes nothing.
     */
    @Query("DELETE FROM budgets WHERE id = :budgetId")
    suspend fun deleteBudgetById(budgetId: Int)
}
