/*
 * Builds a Budget from the form input held in an ObjectRef, inserts it through the budget DAO,
 * then sets the view model's loading flag to true. Text fields are converted here: the name is
 * trimmed, the amount is parsed as BigDecimal and the repeat interval as Int. Malformed numeric
 * text therefore throws before anything is inserted.
 */
package app.budget2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.budget.AccountTypeOption
import app.budget.Budget
import app.dao.BudgetDao
import app.transactions3.BudgetQueryCallable
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

internal suspend fun saveBudgetInputSuspend(
    viewModel: BudgetViewModel,
    input: Ref.ObjectRef<BudgetInput>
) {
    val args = input.element
    val name = args.name.trim()
    val iconStyle = args.iconStyle
    val amount = BigDecimal(args.amount)
    val accountFilters = args.accountFilters
    val categoryFilters = args.categoryFilters
    val startDate = args.startDate
    val budgetPeriod = args.budgetPeriod
    val repeatInterval = args.repeatInterval.toInt()
    // The end date is kept only for ONE_TIME periods; every other period stores null.
    val endDate = if (budgetPeriod == AccountTypeOption.ONE_TIME) args.endDate else null
    val existingBudget = viewModel.budget.first()
    // An existing budget keeps its position; a new one takes one past the highest stored order index.
    val orderIndex = existingBudget?.orderIndex ?: run {
        val budgetDao = (viewModel.budgetRepository as BudgetDao).budgetDao
        val query = RoomSQLiteQuery.acquire("SELECT MAX(orderIndex) FROM budgets", 0)
        val signal = CancellationSignal()
        val callable = BudgetQueryCallable(budgetDao, query, 1)
        // With a stored maximum of 4, the new budget gets 5; a null query result gives 0.
        CoroutinesRoom.execute(budgetDao.database, false, signal, callable)?.let { it + 1 } ?: 0
    }
    // A null budgetId is passed to the Budget as id 0.
    val id = viewModel.budgetId ?: 0
    val newBudget = Budget(
        name, iconStyle, amount, accountFilters, categoryFilters, startDate,
        budgetPeriod, repeatInterval, endDate, orderIndex, id
    )
    (viewModel.budgetRepository as BudgetDao).insertOne(newBudget)
    val loading = viewModel.isLoading
    // The compare-and-set loop retries until it writes true, so the flag ends true whatever its
    // previous value.
    do {
        val value = loading.value
    } while (!loading.compareAndSet(value, true))
}
