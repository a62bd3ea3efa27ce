/*
 * An immutable BaseState snapshot of the loaded screen: choice lists, input, error and flags.
 */
package app.recurring3

internal data class Loaded(
    val isNew: Boolean,
    val accounts: List<AccountItem>,
    val categories: List<CategoryItem>,
    val subcategories: List<SubcategoryItem>,
    val input: RecurringInput,
    val error: ErrorInfo?,
    val confirmPastTransactions: Int?,
    val isTaskLoading: Boolean,
) : BaseState()
