package app.template

/** The template form's screen state: CategoriesLoading until the form is filled, then Loaded. */
sealed class TemplateState

/** The form is not filled yet (no template or defaults read). */
data object CategoriesLoading : TemplateState()

/** Why a template was not saved. */
enum class TemplateError {
    /** A transfer with a negative amount. */
    INVALID_AMOUNT,

    /** A transfer from an account to itself. */
    TRANSFER_ACCOUNTS_MATCH,
}
