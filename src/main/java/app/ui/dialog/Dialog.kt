package app.ui.dialog

/** A dialog or sheet on screen that its content's callbacks can close. */
interface Dialog {
    /** Closes the dialog. */
    fun dismiss()
}
