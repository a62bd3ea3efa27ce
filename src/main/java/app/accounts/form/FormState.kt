package app.accounts.form

/** What the account form shows (Loaded once its input is read). */
sealed class FormState

/** A reason the account form's input can't be saved, shown beside the form. */
sealed interface FormError

/** Before the settings and the account's input are read. */
object Loading : FormState()
