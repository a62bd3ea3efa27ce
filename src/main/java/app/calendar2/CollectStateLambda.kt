package app.calendar2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CollectStateLambda(val kind: Int) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    // Every kind forwards all values of the received flow to the collector.
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The value must be a Flow; any other value throws ClassCastException here.
        collector.emitAll(value as Flow<Any?>)
    }
}
