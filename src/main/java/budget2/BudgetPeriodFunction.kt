package budget2

import app.budget.AccountTypeOption
import app.budget.Budget
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/**
 * Kind 0 maps a period start to the next period start; any other kind maps it to a pair of start and end date.
 */
class BudgetPeriodFunction(
  private val budget: Budget,
  private val kind: Int,
) : Function1<LocalDate, Any?> {
  /**
   * Callers cast the result by kind: LocalDate for 0, Pair<LocalDate, LocalDate> otherwise.
   */
  override fun invoke(p1: LocalDate): Any? {
    when (kind) {
      0 -> {
        var enumerator = p1
        enumerator = when (budget.period) {
          AccountTypeOption.DAY -> enumerator.plusDays(budget.repeatInterval.toLong())
          AccountTypeOption.WEEK -> enumerator.plusWeeks(budget.repeatInterval.toLong())
          // A month-end start stays at month end: Feb 28 (non-leap) plus one month gives Mar 31,
          // not Mar 28.
          AccountTypeOption.MONTH -> if (enumerator.dayOfMonth == enumerator.lengthOfMonth()) enumerator.plusMonths(budget.repeatInterval.toLong()).with(TemporalAdjusters.lastDayOfMonth()) else enumerator.plusMonths(budget.repeatInterval.toLong())
          AccountTypeOption.YEAR -> enumerator.plusYears(budget.repeatInterval.toLong())
          // Returns the same date; buildPeriods never builds a sequence for ONE_TIME.
          AccountTypeOption.ONE_TIME -> enumerator
        }
        return enumerator
      }
      else -> return Pair(p1, BudgetCalculator.computeEndDate(p1, budget.endDate, budget.period, budget.repeatInterval))
    }
  }
}
