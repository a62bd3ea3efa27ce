/*
 * Cash-flow card settings: order position, date range label and visibility.
 */
package app.settings.model

import app.transactions.filter.DateRangeLabel

data class CashFlowCard(
    val orderIndex: Int,
    val dateRangeLabel: DateRangeLabel,
    val visible: Boolean,
)
