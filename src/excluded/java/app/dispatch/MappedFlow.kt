/*
 * Provides a Flow that collects the FlowAdapter source through a collector picked by kind and
 * passes the results on to the downstream collector.
 */
package app.dispatch

import app.dao.FlowAdapter
import app.flow.AbortingCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class MappedFlow(
	private val kind: Int,
	private val source: FlowAdapter,
) : Flow<Any?> {

	override suspend fun collect(collector: FlowCollector<Any?>) {
		when (kind) {
			0 -> source.collect(MappedCollector(collector, 0))
			1 -> source.collect(MappedCollector(collector, 1))
			2 -> source.collect(MappedCollector(collector, 2))
			// From kind 3 on, the collector code differs from kind; for example, 3 passes 5 and 11
			// passes 25.
			3 -> source.collect(MappedCollector(collector, 5))
			4 -> source.collect(MappedCollector(collector, 6))
			5 -> source.collect(MappedCollector(collector, 7))
			6 -> source.collect(MappedCollector(collector, 8))
			7 -> source.collect(MappedCollector(collector, 9))
			8 -> source.collect(MappedCollector(collector, 11))
			9 -> source.collect(MappedCollector(collector, 12))
			10 -> source.collect(MappedCollector(collector, 13))
			11 -> source.collect(MappedCollector(collector, 25))
			else -> {
				// A fresh token for each collect call lets the catch below tell this collection's
				// abort apart from any other.
				val owner = Any()
				val ref = Ref.ObjectRef<Any?>()
				try {
					source.collect(AbortingCollector(ref, collector, owner, 7))
				} catch (e: AbortFlowException) {
					// Only an abort owned by this call is swallowed, which ends collection
					// normally; any other AbortFlowException propagates.
					if (e.owner !== owner) {
						throw e
					}
				}
			}
		}
	}
}
