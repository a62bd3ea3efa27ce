/*
 * Runs a stored block at most once as a small state machine: the first invokeSuspend call invokes
 * the block with this object as its only argument, the next returns the result it is given, and
 * any later call throws.
 */
package app.coroutines2

import O6.c_2
import Q6.g_2
import app.accounts.form.InputFunctionAdapter
import app.ui.picker.rethrowIfFailure
import io.ktor.utils.io.w_2

internal class BlockCoroutine(
    private val block: InputFunctionAdapter,
) : g_2(w_2.a) {
    private var label: Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                result.rethrowIfFailure()
                (block as Function1<c_2<Any?>, Any?>).invoke(this)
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
