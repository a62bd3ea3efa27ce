/*
 * Passes each non-null currency to the downstream collector, narrowing the type, and skips nulls.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.FlowCollector
import pw.mivorio.myincome.data.model.Currency

class CurrencyCollector(private val collector: FlowCollector<Currency>) : FlowCollector<Currency?> {

  override suspend fun emit(value: Currency?) {
    value?.let { collector.emit(it) }
  }
}
