/*
 * Holds one day's date, scheduled flag, cash flow and transactions.
 */
package budgets

import app.ui.model.CashFlow
import java.time.LocalDate

public data class DayData(
    public val date: LocalDate,
    public val isScheduled: Boolean,
    public val cashFlow: CashFlow,
    public val transactions: List<Any>,
)
