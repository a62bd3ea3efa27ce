/*
 * Resolves Throwable's public addSuppressed(Throwable) by reflection once, when the object loads,
 * and holds null instead of throwing if no method matches.
 */
package app.reflect

import java.lang.reflect.Method

/* Reflective lookup of Throwable.addSuppressed(Throwable). */

object ThrowableSupport {

    /**
     * Set before the init block runs, since Kotlin follows declaration order.
     */
    @JvmStatic val addSuppressedMethod: Method? = run {
        val methods = Throwable::class.java.methods
        methods.firstOrNull { m ->
            m.name == "addSuppressed"
                    && m.parameterTypes.size == 1
                    && m.parameterTypes[0] == Throwable::class.java
        }
    }

    init {
        /* Scans for getSuppressed(); the result is not kept. */
        val methods = Throwable::class.java.methods
        for (m in methods) {
            if (m.name == "getSuppressed") break
        }
    }
}
