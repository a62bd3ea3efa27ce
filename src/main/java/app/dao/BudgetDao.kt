package app.dao

import app.budget.Budget
import app.budget.ui2.toBudgetDomain
import app.budget.ui2.toBudgetEntity
import app.data.entity.BudgetEntity
import app.repository.GroupStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pw.mivorio.myincome.data.local.database.AppDatabase

/**
 * Data Access Object (DAO) for managing budget data within the application's database.
 *
 * This class provides methods to read and insert rows of the `budgets` table and
 * maps between the persistence layer (Entity) and the application layer (Domain).
 *
 * @property budgetDao The underlying Room-generated DAO for database interactions.
 */
class BudgetDao(private val database: AppDatabase) : GroupStore {

    private val budgetDao = database.getGoalDao()

    /**
     * Loads all budgets from the database as a suspending function.
     *
     * Performs a one-time fetch of all entities and maps them to domain models.
     *
     * @return A list of [Budget] domain objects.
     */
    override suspend fun loadAll(): List<Budget> {
        // Reads once and does not observe later changes.
        return budgetDao.loadAll().map { it.toBudgetDomain() }
    }

    /**
     * Fetches a specific budget by its unique identifier.
     *
     * @param id The database ID of the budget to retrieve.
     * @return A [Flow] emitting the [Budget] domain object, or null if not found.
     */
    override fun getById(id: Int): Flow<Budget?> {
        // A missing row stays null through the safe call instead of being mapped, so observers see
        // null rather than an error.
        return budgetDao.getById(id).map { it?.toBudgetDomain() }
    }

    /**
     * Observes all budgets sorted by their order index.
     */
     override fun getOrdered(): Flow<List<Budget>> {
        // Every emission maps the whole list again, keeping the order the underlying query
        // produced.
        return budgetDao.getOrdered().map { list ->
            list.map { it.toBudgetDomain() }
        }
    }

    /**
     * Persists a single budget to the database.
     *
     * Converts the domain [Budget] to a [BudgetEntity] before insertion.
     *
     * @param budget The [Budget] domain object to save.
     * @return The row ID of the inserted budget.
     */

    override suspend fun insertOne(budget: Budget): Long {
        // saveBudgets takes entities as varargs and returns one row ID per entity; with a single
        // entity passed, first() picks that entity's ID.
        return budgetDao.saveBudgets(budget.toBudgetEntity()).first()
    }

    /**
     * Persists a collection of budgets to the database via bulk insertion.
     *
     * Converts the collection of domain models into entities.
     *
     * @param budgets The list of [Budget] domain objects to save.
     * @return A list of row IDs for the inserted budgets.
     */
    override suspend fun insertAll(budgets: ArrayList<Budget>): List<Long> {
        // The spread operator sends every mapped entity in one saveBudgets call rather than one
        // call per budget; an empty list sends no arguments.
        return budgetDao.saveBudgets(*budgets.map { it.toBudgetEntity() }.toTypedArray())
    }


}
