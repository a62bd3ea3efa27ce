/*
 * Transforms each emitted value before passing it to the downstream collector, choosing the branch
 * by the kind fixed at construction. Kind 0 treats the value as a transaction list and builds the
 * categories card on Dispatchers.Default. Any other kind treats the value as a container and emits
 * a built result only when the charset and type checks pass, or null otherwise. The constructor
 * takes untyped arguments and emit casts them, so the caller must pass objects that match the
 * kind.
 */
package app.report.filter

import app.category.Category
import app.settings.model.SettingsModel
import app.transactions.filter.DateRangeFilter
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DelegatingCollector : FlowCollector<Any?> {

    private val kind: Int
    private val downstream: FlowCollector<Any?>
    private val source: Any?
    private val config: Any?
    private val type: Any?
    private val filter: Any?

    constructor(downstream: FlowCollector<Any?>, config: Any?, source: Any?, type: Any?, filter: Any?, kind: Int) {
        this.kind = kind
        this.downstream = downstream
        this.source = source
        this.config = config
        this.type = type
        this.filter = filter
    }

    override suspend fun emit(value: Any?) {
        // Kind 0 builds the categories card off the main thread.
        if (kind == 0) {
            val transactions = value as List<*>
            val task = CategoryTotalsBuilder(
                transactions,
                config as SourceHolder,
                source as SettingsModel,
                type as List<Category>,
                filter as DateRangeFilter
            )
            // Only build runs on Dispatchers.Default; withContext resumes on the collector's own
            // context, so the downstream emit keeps to the flow's context rule.
            val result = withContext(Dispatchers.Default) { task.build() }
            downstream.emit(result)
            return
        }
        // For non-zero kinds these casts throw ClassCastException when the value or the
        // constructor arguments have other types.
        val container = value as x6.i_2
        val charset = source as Charset
        val result = if (charset == f7.a_2.a && (type as E6.a_2).a == Flow::class) {
            val valueType = P9.b_2.B(type)
            val serializer = B4.b_2.d0(container.a.b, valueType)
            val body = x6.g_2(container, filter, serializer, charset, null)
            u6.a_2(body, da.b_2.r0(config as t6.e_2, charset))
        } else {
            null
        }
        // When the check fails, null is still sent downstream rather than skipped.
        downstream.emit(result)
    }
}
