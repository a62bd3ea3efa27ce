/*
 * Dashboard figures for one date-range filter; the period comparison is optional.
 */
package app.dispatch2

import app.transactions.filter.DateRangeFilter

data class Data(
    val period: DateRangeFilter,
    val cashFlowData: CashFlowData,
    val averagesData: AveragesData,
    val vsPeriodData: VsPeriodData?,
)
