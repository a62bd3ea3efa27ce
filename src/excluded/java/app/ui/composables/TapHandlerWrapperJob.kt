/*
 * Sends offset, wrapped in B.a_2, to pointer.b from a coroutine state machine; each invoke runs a
 * new copy made by create from the constructor fields.
 */
package app.ui.composables

class TapHandlerWrapperJob(
    val pointer: B.m_2?,
    val offset: B.b_2?,
    completion: O6.c_2?
) : Q6.i_2(2, completion), X6.e_2 {
    var label: Int = 0

    override fun create(value: Any?, completion: O6.c_2): O6.c_2 {
        return TapHandlerWrapperJob(pointer, offset, completion)
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return (create(p0 as o7.D_2?, p1 as O6.c_2) as TapHandlerWrapperJob).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val state = P6.a_2.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                K2.K_2.U(p0)
                val handler = this.pointer
                // Nothing is sent when pointer is null; otherwise label becomes 1 first, so a
                // suspended call resumes into branch 1 and then returns Unit.
                if (handler != null) {
                    this.label = 1
                    if (handler.b(B.a_2(this.offset), this) === state) return state
                }
                return Unit
            }
            1 -> {
                K2.K_2.U(p0)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
