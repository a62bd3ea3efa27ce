/*
 * A coroutine context element that carries a call context, found in a context by its companion
 * Key.
 */
package engine

import kotlin.coroutines.CoroutineContext

internal class CallContextElement(private val callContext: CoroutineContext) : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<CallContextElement>

    override val key: CoroutineContext.Key<*>
        get() = Key
}
