package app.repository

import app.budget.Budget
import kotlinx.coroutines.flow.Flow

/** The Compose version's budget store (app.dao.BudgetDao on its database). */
interface GroupStore {
    /** Every budget, read once. */
    suspend fun loadAll(): List<Budget>

    /** The budget [id], again whenever it changes; null while there is no such row. */
    fun getById(id: Int): Flow<Budget?>

    /** Every budget by order index, again whenever the budgets change. */
    fun getOrdered(): Flow<List<Budget>>

    /** Stores [budget] (a new row when its id is 0) and returns its row id. */
    suspend fun insertOne(budget: Budget): Long

    /** Stores [budgets] in one call and returns their row ids in order. */
    suspend fun insertAll(budgets: ArrayList<Budget>): List<Long>
}
