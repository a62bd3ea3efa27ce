/*
 * Serializable pair of a required date string and an optional search query that defaults to null.
 */
package budgets

import kotlinx.serialization.Serializable

@Serializable
public data class DayTransactionsRoute(
    public val `date`: String,
    public val searchQuery: String? = null,
)
