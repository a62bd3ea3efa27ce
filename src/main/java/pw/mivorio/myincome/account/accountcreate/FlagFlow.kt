/*
 * Turns a nullable boolean flow into a non-null one by collecting through FlagCollector, dropping
 * nulls.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlagFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) = flow.collect(FlagCollector(collector))
}
