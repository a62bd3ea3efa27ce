/*
 * Runs its block with the stored receiver and this object on the first invokeSuspend call, returns
 * the result passed in on the second, and throws on any later call; only a completion goes to the
 * superclass.
 */
package app.coroutines2

import O6.c_2
import Q6.g_2
import app.ui.picker.rethrowIfFailure

internal class ReceiverBlockCoroutine(
    completion: c_2<Any?>?,
    private val receiver: c_2<Any?>,
    private val block: Function2<c_2<Any?>, c_2<Any?>, Any?>,
) : g_2(completion) {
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
