/*
 * Wraps an interaction source as an l_2, whose a() returns a C5.E_2 flow built from the source's a
 * and this wrapper.
 */
package app.ui.icons

import B.l_2
import B.m_2

class InteractionSourceWrapper(
    underlyingInteractionSource: m_2,
    val key: Long
) : l_2 {
    val pressInteractions = LinkedHashMap<Any?, Any?>()
    val interactionFlow = C5.E_2(11, underlyingInteractionSource.a, this)

    override fun a(): r7.h_2 {
        return interactionFlow
    }
}
