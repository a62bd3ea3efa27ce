package app.budget2

import app.account.Account
import app.category.Category
import app.defaults.DefaultIcons
import app.budget.AccountTypeOption
import java.time.LocalDate

/** What is wrong with the form's input (one at a time, in BudgetError's order). */
typealias BudgetErrors = BudgetError

/**
 * The budget form's screen state: the accounts and categories (grouped by parentId) to choose
 * from, the form [input], its error and whether a save is running.
 */
data class BudgetUiState(
    val isNew: Boolean,
    val accounts: List<Account>,
    val categories: LinkedHashMap<Int?, MutableList<Category>>,
    val input: BudgetFormState,
    val errors: BudgetErrors?,
    val isSaving: Boolean,
)

/** The state before the form is filled: nothing to choose from and a blank new budget. */
val InitialBudgetUiState = BudgetUiState(
    isNew = true,
    accounts = emptyList(),
    categories = LinkedHashMap(),
    input = BudgetFormState(
        name = "",
        amount = "",
        icon = DefaultIcons.budget,
        currencySymbol = "",
        accountIds = emptyList(),
        repeatCount = "",
        endDate = LocalDate.now(),
        repeatInterval = AccountTypeOption.MONTH,
        categoryIds = emptyList(),
        startDate = LocalDate.now(),
    ),
    errors = null,
    isSaving = false,
)

/**
 * A category's parent in the grouping of the budget form's category list. The Compose database's
 * categories have none (subcategories are a table of their own), so every category is top level.
 */
val Category.parentId: Int? get() = null
