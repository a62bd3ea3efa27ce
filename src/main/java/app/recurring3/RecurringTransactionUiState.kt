package app.recurring3

import app.account.Account
import app.category.Category
import app.category.Subcategory
import app.dispatch.FormError

/** What the recurring transaction editor shows. */
sealed class RecurringTransactionUiState {
    /** Shown until the form is prefilled. */
    data object ChartSlice : RecurringTransactionUiState()

    /**
     * The form with the accounts, categories and subcategories it offers. occurrenceCount is set
     * when a submit stopped to report that many occurrences already due; saved once it is stored.
     */
    data class Content(
        val input: RecurringInput,
        val accounts: List<Account>,
        val categories: List<Category>,
        val subcategories: List<Subcategory>,
        val occurrenceCount: Int?,
        val formError: FormError?,
        val saving: Boolean,
        val saved: Boolean,
        val isEditing: Boolean,
    ) : RecurringTransactionUiState()
}
