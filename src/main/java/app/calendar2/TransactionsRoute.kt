package app.calendar2

import kotlinx.serialization.Serializable

/** The transactions tab's destination. */
@Serializable
data object TransactionsRoute
