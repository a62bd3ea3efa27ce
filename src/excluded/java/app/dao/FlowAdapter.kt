/*
 * Adapts several kinds of source into a single Flow of Any?, picking how to read the source from
 * an integer tag fixed at construction. Lists emit element by element, a lone value emits once,
 * builder blocks run through flow {}, and the other sources are collected through a
 * DispatchCollector wrapping the downstream collector.
 */
package app.dao

import app.dispatch.DispatchCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class FlowAdapter(
    private val source: Any?,
    private val tag: Int
) : Flow<Any?> {

    /**
     * Tag 6 matches no explicit branch, so the block runs in the else case.
     */
    constructor(mapBlock: suspend FlowCollector<Any?>.() -> Unit) : this(mapBlock, 6)
    constructor(list: List<Any?>) : this(list, 3)

    // The tag selects how the source is collected.
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The source must have the type its tag expects; a mismatch throws ClassCastException only
        // here, at collection.
        when (tag) {
            0 -> (source as r7.s_2).collect(DispatchCollector(collector, 10))
            1 -> (source as r7.Z_2).collect(DispatchCollector(collector, 21))
            2 -> (source as r7.s_2).collect(DispatchCollector(collector, 24))
            3 -> for (x in source as List<Any?>) { collector.emit(x) }
            4 -> collector.emit(source)
            5 -> (source as Flow<Any?>).collect(DispatchCollector(collector, 27))
            else -> flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
        }
    }
}
