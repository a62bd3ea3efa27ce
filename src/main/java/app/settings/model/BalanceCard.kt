/*
 * Balance card settings: order position, expansion, date range label and visibility.
 */
package app.settings.model

import app.transactions.filter.DateRangeLabel

data class BalanceCard(
    val orderIndex: Int,
    val expanded: Boolean,
    val dateRangeLabel: DateRangeLabel,
    val visible: Boolean,
)
