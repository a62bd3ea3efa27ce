/*
 * Turns a nullable string pair flow into a non-null one by collecting it through IconCollector,
 * which drops nulls.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IconFlow(private val flow: Flow<Pair<String, String>?>) : Flow<Pair<String, String>> {

  override suspend fun collect(collector: FlowCollector<Pair<String, String>>) = flow.collect(IconCollector(collector))
}
