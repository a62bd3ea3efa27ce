/*
 * Backs the budget form. It loads an existing budget or fills defaults for a new one, keeps the
 * editable form in a MutableStateFlow and combines it with accounts, grouped expense categories,
 * errors and the saving flag into one uiState. The form is filled once: by init for a new budget,
 * or by the first stored budget seen while uiState is collected. Later repository emissions leave
 * edits alone. The currency symbol comes from the first settings value, read once.
 */
package app.budget2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.Account
import app.budget.Budget
import app.budget.AccountTypeOption as BudgetRepeatInterval
import app.repository.GroupStore as BudgetRepository
import app.category.Category
import app.repository.ItemMapper as CategoryRepository
import app.category.CategoryType
import app.repository.AccountSource
import app.repository.CurrencyRepository as SettingsModel
import app.dao.TransactionRepository
import app.defaults.DefaultIcons
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

@OptIn(ExperimentalCoroutinesApi::class)
class BudgetViewModel(
    savedStateHandle: SavedStateHandle,
    private val preferences: SettingsModel,
    private val budgetRepository: BudgetRepository,
    accountSource: AccountSource,
    private val categoryRepository: CategoryRepository,
    private val transactionRepository: TransactionRepository,
) : ViewModel() {

    /**
     * Read under the key budgetId, the same name as BudgetRoute's property; null marks a new
     * budget and sets isNew.
     */
    private val budgetId: Int? = savedStateHandle["budgetId"]

    // Emits null while creating a new budget.
    private val budgetFlow: Flow<Budget?> =
        if (budgetId != null) budgetRepository.getById(budgetId) else flowOf(null)

    /**
     * Started at construction and awaited by both reset functions, so settings are read only once;
     * a later change to the main currency does not update an open form.
     */
    private val settings = viewModelScope.async { preferences.store.first() }

    /**
     * This stays null until a reset function runs. uiState filters out null, so it holds
     * InitialBudgetUiState until the form is filled.
     */
    private val mutableState = MutableStateFlow<BudgetFormState?>(null)
    private val errors = MutableStateFlow<BudgetErrors?>(null)
    private val isSaving = MutableStateFlow(false)

    /**
     * combine emits only after every source has emitted once, and values keep source order: 0
     * form, 1 accounts, 2 the budget-loading result, which goes unused because that flow is
     * collected only for its side effect, 3 categories, 4 errors, 5 saving. Reordering the sources
     * breaks the indices read below.
     */
    val uiState: StateFlow<BudgetUiState> =
        combine<Any?, BudgetUiState>(
            mutableState.filterNotNull(),
            accountSource.observeAccounts(emptyList(), false),
            budgetFlow.mapLatest { budget ->
                if (budget != null && mutableState.value == null) {
                    // Only the first emission of the stored budget fills the form. Later emissions
                    // keep unsaved edits.
                    resetBudgetState(budget)
                }
            },
            combine(budgetFlow, categoryRepository.observeFiltered(CategoryType.EXPENSE, false, emptyList()), ::Pair)
                .mapLatest { (_, categories) -> categories.groupByTo(LinkedHashMap()) { it.parentId } },
            errors,
            isSaving,
        ) { values ->
            val input = values[0] as BudgetFormState
            @Suppress("UNCHECKED_CAST")
            val accounts = values[1] as List<Account>
            // Categories are grouped by parentId in first-seen order. For parentIds null, 5, null
            // the map holds null with the first and third, then 5 with the second.
            @Suppress("UNCHECKED_CAST")
            val categories = values[3] as LinkedHashMap<Int?, MutableList<Category>>
            // With WhileSubscribed(5000) the sources stop five seconds after the last collector
            // leaves and restart on return. The form is already set by then, so a restart does not
            // reload the budget over edits.
            BudgetUiState(
                isNew = budgetId == null,
                accounts = accounts,
                categories = categories,
                input = input,
                errors = values[4] as BudgetErrors?,
                isSaving = values[5] as Boolean,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), InitialBudgetUiState)

    init {
        viewModelScope.launch {
            // Existing budgets are instead filled from budgetFlow inside uiState, which only runs
            // while uiState is collected.
            if (budgetId == null) {
                resetToDefaults()
            }
        }
    }

    // Fills the form with the values of an existing budget.
    private suspend fun resetBudgetState(budget: Budget) {
        // update ignores the previous value and replaces the whole form. The form's repeat count
        // text comes from budget.repeatInterval and its interval from budget.period, and a missing
        // end date falls back to the first of next month.
        mutableState.update {
            BudgetFormState(
                name = budget.name,
                amount = budget.amount.toPlainString(),
                icon = budget.iconStyle,
                currencySymbol = settings.await().general.mainCurrency.symbol,
                accountIds = budget.accountFilters,
                repeatCount = budget.repeatInterval.toString(),
                endDate = budget.endDate ?: nextMonthStart,
                repeatInterval = budget.period,
                categoryIds = budget.categoryFilters,
                startDate = budget.startDate,
            )
        }
    }

    // Fills the form with the defaults for a new monthly budget.
    private suspend fun resetToDefaults() {
        // A new budget starts on the first of the current month, repeats every 1 MONTH and gets
        // next month's first as its end date, which the screen shows only for ONE_TIME.
        mutableState.update {
            BudgetFormState(
                icon = DefaultIcons.budget,
                currencySymbol = settings.await().general.mainCurrency.symbol,
                name = "",
                amount = "",
                accountIds = emptyList(),
                categoryIds = emptyList(),
                startDate = currentMonthStart,
                repeatCount = "1",
                repeatInterval = BudgetRepeatInterval.MONTH,
                endDate = nextMonthStart,
            )
        }
    }

    companion object {
        /**
         * Both dates use LocalDate.now() in the system default zone and are computed once, when
         * the companion is first used, so a process running across a month boundary keeps the old
         * month.
         */
        private val currentMonthStart: LocalDate =
            LocalDate.now().with(TemporalAdjusters.firstDayOfMonth())
        /**
         * plusMonths clamps an overflowing day, so the 31st becomes the last day of a shorter
         * month. firstDayOfMonth then sets day 1, so the result is always the first of the
         * following month.
         */
        private val nextMonthStart: LocalDate =
            LocalDate.now().plusMonths(1).with(TemporalAdjusters.firstDayOfMonth())
    }
}
