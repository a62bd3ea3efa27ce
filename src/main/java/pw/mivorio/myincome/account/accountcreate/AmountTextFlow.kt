/*
 * Turns a nullable amount flow into strings by collecting it through AmountTextCollector, so null
 * amounts never emit.
 */
package pw.mivorio.myincome.account.accountcreate

import java.math.BigDecimal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AmountTextFlow(private val flow: Flow<BigDecimal?>) : Flow<String> {

  override suspend fun collect(collector: FlowCollector<String>) = flow.collect(AmountTextCollector(collector))
}
