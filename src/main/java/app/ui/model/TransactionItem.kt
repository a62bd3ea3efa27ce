package app.ui.model

/** A transaction entry of the list, a regular one or a transfer. */
sealed class TransactionItem : ListItem() {
    abstract val isScheduled: Boolean
    abstract val id: Int
}
