package app.viewmodel

import androidx.lifecycle.a0_2
import androidx.lifecycle.d0_2
import kotlin.reflect.KClass

/**
 * toMutableList always makes a new list, so changes here never reach the provider's own list; a
 * null provider or result starts empty.
 */
private fun copyOfProvided(provider: (() -> Y7.a_2?)?) =
    provider?.invoke()?.a?.toMutableList() ?: mutableListOf()

/**
 * Parameter holder that starts from the values of the optional provider and answers
 * requests for [a0_2] with a handle created from the given extras.
 */
internal class ScopedArgs(
    provider: (() -> Y7.a_2?)?,
    private val savedState: i2.b_2,
) : Y7.a_2(copyOfProvided(provider)) {
    // Only an exact match on a0_2 gets a handle built from the extras.
    override fun c(clazz: KClass<*>): Any? {
        if (clazz == a0_2::class) {
            return d0_2.d(savedState)
        }
        return super.c(clazz)
    }
}
