/*
 * Runs a two-argument block once, passing the fixed receiver and this object, after handing
 * completion and context to the superclass; the second invokeSuspend call returns its result and a
 * third throws.
 */
package app.coroutines2

import O6.c_2
import O6.h_2
import app.ui.picker.rethrowIfFailure

internal class ContextBlockCoroutine(
    completion: c_2<Any?>?,
    context: h_2,
    private val block: Function2<c_2<Any?>, c_2<Any?>, Any?>,
    private val receiver: c_2<Any?>,
) : Q6.c_2(completion, context) {
    /**
     * 0 before the block runs, 1 after it, 2 once finished.
     */
    private var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.rethrowIfFailure()
                block.invoke(receiver, this)
            }

            1 -> {
                label = 2
                result.rethrowIfFailure()
                result
            }

            else ->
                throw IllegalStateException("This coroutine had already completed")
        }
    }
}
