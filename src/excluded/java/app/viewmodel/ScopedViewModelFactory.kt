/*
 * Builds view models by wrapping the framework's extras in ScopedArgs, then passing them, with the
 * held dependencies and the stored class, to the scope's c and casting the result to T.
 */
package app.viewmodel

import androidx.lifecycle.k0_2
import androidx.lifecycle.n0_2
import kotlin.reflect.KClass

internal class ScopedViewModelFactory(
    private val viewModelClass: KClass<*>,
    private val scope: b8.b_2,
    private val dependencies: Z7.a_2,
    private val argsProvider: (() -> Y7.a_2?)?
) : n0_2 {

    override fun <T : k0_2> b(
        modelClass: KClass<T>,
        extras: i2.b_2
    ): T {
        val finalExtras = ScopedArgs(argsProvider, extras)
        @Suppress("UNCHECKED_CAST")
        return scope.c(finalExtras, dependencies, viewModelClass) as T
    }
}
