/*
 * Passes a date range label to the view model's repository and suspends until that call returns.
 */
package home

import app.transactions.filter.DateRangeLabel

suspend fun HomeViewModel.applyDateRange(label: DateRangeLabel): Unit {
  repository.applyDateRange(label)
}
