/*
 * Turns a nullable annual return flow into strings via AnnualReturnTextCollector, so null values
 * never emit.
 */
package pw.mivorio.myincome.account.accountcreate

import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnnualReturnTextFlow(private val flow: Flow<BigDecimal?>) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) = flow.collect(AnnualReturnTextCollector(collector))
}
