/*
 * Wraps a downstream flow collector so each emitted transaction list is narrowed to the timestamp
 * window, both bounds included, and forwarded for one fixed period.
 */
package budget2

import app.budget.BudgetPeriodData
import kotlinx.coroutines.flow.FlowCollector as Collector
import app.transaction2.Transaction
import java.time.LocalDate

/**
 * Passes on the transactions whose timestamp lies within [minTimestamp]..[maxTimestamp], paired with the period.
 */
class PeriodTransactionsCollector(
  private val upstream: Collector<BudgetPeriodData>,
  private val producer: ClosedRange<LocalDate>,
  private val minTimestamp: Long,
  private val maxTimestamp: Long
) : Collector<List<Transaction>> {
  override suspend fun emit(value: List<Transaction>) {
    // An empty list, or one with no match, still forwards a BudgetPeriodData with an empty list.
    upstream.emit(BudgetPeriodData(producer, value.filter {
      val ts = it.timestamp
      return@filter ts in minTimestamp..maxTimestamp
    }))
  }
}
