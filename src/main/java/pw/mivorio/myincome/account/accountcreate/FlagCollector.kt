/*
 * Forwards non-null booleans to the downstream collector and silently skips null values.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.FlowCollector

class FlagCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Boolean?> {

  override suspend fun emit(value: Boolean?) {
    value?.let { collector.emit(it) }
  }
}
