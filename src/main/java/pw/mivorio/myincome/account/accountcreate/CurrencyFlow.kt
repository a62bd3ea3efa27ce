/*
 * Narrows a nullable currency flow to a non-null one by collecting it through CurrencyCollector,
 * which drops nulls.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pw.mivorio.myincome.data.model.Currency

class CurrencyFlow(private val flow: Flow<Currency?>) : Flow<Currency> {

  override suspend fun collect(collector: FlowCollector<Currency>) = flow.collect(CurrencyCollector(collector))
}
