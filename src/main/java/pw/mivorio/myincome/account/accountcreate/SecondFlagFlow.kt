/*
 * Narrows a nullable boolean flow to non-null by collecting through SecondFlagCollector, so nulls
 * produce no emission.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondFlagFlow(private val flow: Flow<Boolean?>) : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) = flow.collect(SecondFlagCollector(collector))
}
