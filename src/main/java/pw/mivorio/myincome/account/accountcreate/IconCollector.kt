/*
 * Forwards each non-null pair of strings to the downstream collector; a null pair emits nothing.
 */
package pw.mivorio.myincome.account.accountcreate

import kotlinx.coroutines.flow.FlowCollector

class IconCollector(private val collector: FlowCollector<Pair<String, String>>) : FlowCollector<Pair<String, String>?> {

  override suspend fun emit(value: Pair<String, String>?) {
    value?.let { collector.emit(it) }
  }
}
