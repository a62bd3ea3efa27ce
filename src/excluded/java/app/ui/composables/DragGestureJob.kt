/*
 * Runs the drag-detection block of a pointer-input element as a hand-written coroutine state
 * machine. create copies the constructor values into a new instance and keeps the pointer scope it
 * is given; invoke runs that copy from label 0. When enabled, it builds one DragStartHandler and
 * two DragEndHandlers (kinds 2 and 3), which share the press holder, the pressed holder and the
 * scope. It then passes them with onDrag to Qa.d_2.t.
 */
package app.ui.composables

class DragGestureJob(
    val enabled: Boolean,
    val onDrag: X6.e_2?,
    val callback: X6.c_2?,
    val pressedState: b0.X_2,
    val scope: t7.c_2,
    val pointer: B.m_2?,
    val pressState: b0.X_2,
    val onFinish: X6.a_2?,
    completion: O6.c_2?
) : Q6.i_2(2, completion), X6.e_2 {
    var label: Int = 0
    var gestureScope: Any? = null

    override fun create(value: Any?, completion: O6.c_2): O6.c_2 {
        val job = DragGestureJob(enabled, onDrag, callback, pressedState, scope, pointer, pressState, onFinish, completion)
        job.gestureScope = value
        return job
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return (create(p0 as G0.C_2?, p1 as O6.c_2) as DragGestureJob).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val state = P6.a_2.COROUTINE_SUSPENDED
        val unit = Unit
        when (this.label) {
            0 -> {
                K2.K_2.U(p0)
                val pointerScope = this.gestureScope as G0.C_2?
                if (this.enabled) {
                    val startHandler = DragStartHandler(callback, pressedState, scope, pointer, pressState, 1)
                    val endHandler = DragEndHandler(2, pointer, onFinish, pressState, pressedState, scope)
                    val cancelHandler = DragEndHandler(3, pointer, onFinish, pressState, pressedState, scope)
                    // label is set before the call, so a resume after suspension lands in branch
                    // 1.
                    this.label = 1
                    z.J_2.a
                    val result = Qa.d_2.t(pointerScope, z.F_2(startHandler, endHandler, cancelHandler, onDrag, null), this)
                    if (result === state) return state
                }
                return unit
            }
            1 -> {
                K2.K_2.U(p0)
                return unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
