/*
 * Bundles the accounts, export format and date range filter for one export job.
 */
package app.statement

import app.account.Account
import app.transactions.filter.DateRangeFilter

data class ExportJobInput(
    val accountFilters: List<Account>,
    val format: ExportFormat,
    val dateRangeFilter: DateRangeFilter
)
