/*
 * Provides budget persistence on one AppDatabase2. The constructor binds every adapter to that
 * database. saveBudgets runs a BudgetSaveBlock, either in place or through a dispatcher, depending
 * on the transaction state. The companion's toPeriod turns stored period text back into an
 * AccountTypeOption. RecurringBudgetCallable reads rows through this DAO's __db and calls toPeriod
 * for each row.
 */
package app.transactions3

import androidx.lifecycle.l0_2
import app.budget.AccountTypeOption
import app.data.entity.BudgetEntity
import app.ui.screens3.QueryStatement
import app.util.AppHelpers
import coroutines.CoroutineContextsKt
import database.AppDatabase2
import database.BlockingRunner
import database.CoroutineContextKey
import tasks.BudgetSaveBlock
import kotlin.coroutines.coroutineContext

public class BudgetDao(
    database: AppDatabase2,
) {
    public val __db: AppDatabase2

    public val __d: l0_2

    public val __budgetEntityEntityDeletionOrUpdateAdapterOfBudgetEntity: QueryStatement

    public val __budgetEntityEntityInsertionAdapterOfBudgetEntity: DaoInsertAdapter

    public val __budgetEntityEntityDeletionOrUpdateAdapterOfBudgetEntity_1: QueryStatement

    init {
        this.__db = database
        this.__d = l0_2(14)
        // Unlike the two statement adapters, the insertion adapter is also handed this DAO
        // instance.
        this.__budgetEntityEntityInsertionAdapterOfBudgetEntity = DaoInsertAdapter(database, this, 1)
        this.__budgetEntityEntityDeletionOrUpdateAdapterOfBudgetEntity = QueryStatement(database, 22)
        this.__budgetEntityEntityDeletionOrUpdateAdapterOfBudgetEntity_1 = QueryStatement(database, 23)
    }

    public suspend fun saveBudgets(budgets: Array<BudgetEntity>): Any? {
        // The block is built once before the branch, so the same instance, holding this DAO and
        // the budgets array, serves both paths.
        val saveBlock = BudgetSaveBlock(5, this, budgets, false)
        val db = __db
        val result: Any?
        // Inside an open transaction the block runs directly; otherwise on the
        // transaction's dispatcher or the database's query dispatcher.
        if (db.isOpen() && db.inTransaction()) {
            result = saveBlock.call()
        } else {
            // A missing context element and an element whose transactionDispatcher is null both
            // fall back to AppHelpers.getQueryDispatcher(db).
            val transactionElement = coroutineContext[CoroutineContextKey.Key]
            result = CoroutineContextsKt.withContext(
                transactionElement?.transactionDispatcher ?: AppHelpers.getQueryDispatcher(db),
                BlockingRunner(saveBlock, null),
            )
        }
        // The result is whatever the block produced, typed Any?, so callers have to cast it.
        return result
    }

    public companion object {
        @JvmStatic
        public fun toPeriod(dao: BudgetDao, value: String): AccountTypeOption {
            // Matching is exact and case-sensitive: "MONTH" yields MONTH, while "month" or "Month"
            // throws IllegalArgumentException with the value in the message.
            when (value) {
                "ONE_TIME" -> return AccountTypeOption.ONE_TIME
                "DAY" -> return AccountTypeOption.DAY
                "WEEK" -> return AccountTypeOption.WEEK
                "YEAR" -> return AccountTypeOption.YEAR
                "MONTH" -> return AccountTypeOption.MONTH
                else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $value")
            }
        }
    }
}
