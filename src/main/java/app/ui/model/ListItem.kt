package app.ui.model

/** An entry of the transactions list: a date header or a transaction. */
sealed class ListItem
