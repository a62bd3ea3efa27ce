/*
 * Forwards each non-null annual return as plain, non-scientific text and drops nulls without
 * emitting.
 */
package pw.mivorio.myincome.account.accountcreate

import java.math.BigDecimal
import kotlinx.coroutines.flow.FlowCollector

class AnnualReturnTextCollector(private val collector: FlowCollector<String>) : FlowCollector<BigDecimal?> {

  override suspend fun emit(value: BigDecimal?) {
    value?.toPlainString()?.let { collector.emit(it) }
  }
}
