/*
 * A one-argument function object whose invoke never returns a value.
 */
package app.fonts

import kotlin.jvm.internal.Lambda
import util.ToStringUtil

/** A function that never returns normally. */
class UnreachableFunction(
    arity: Int
) : Lambda<Nothing>(arity), Function1<Any?, Nothing> {
    override fun invoke(p1: Any?): Nothing {
        ToStringUtil.consume(p1)

        // Throwing is the only way to satisfy the Nothing return type.
        throw NullPointerException()
    }
}
