/*
 * Starts a drag of owner's item at the item's center, as a coroutine state machine run from
 * invoke. It reads the current offset state and combines it with owner.originProvider through
 * t0.b_2.i. It then adds half of the packed size from sizeState to each axis: the upper 32 bits go
 * to x and the lower 32 bits go to y.
 */
package app.ui.composables

class OffsetAnimationJob(
    val owner: DragItemState,
    val offsetState: b0.X_2,
    val sizeState: b0.X_2,
    completion: O6.c_2?
) : Q6.i_2(2, completion), X6.e_2 {
    var label: Int = 0

    override fun create(value: Any?, completion: O6.c_2): O6.c_2 {
        return OffsetAnimationJob(owner, offsetState, sizeState, completion)
    }

    override fun invoke(p0: Any?, p1: Any?): Any? {
        return (create(p0 as o7.D_2?, p1 as O6.c_2) as OffsetAnimationJob).invokeSuspend(Unit)
    }

    override fun invokeSuspend(p0: Any?): Any? {
        val state = P6.a_2.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                K2.K_2.U(p0)
                val offset = (this.offsetState.getValue() as t0.b_2).a
                val owner = this.owner
                val visibleCenter = t0.b_2.i(offset, (owner.originProvider.invoke() as t0.b_2).a)
                val x = t0.b_2.f(visibleCenter)
                // half of the packed item size is added to reach the item's center
                val centerX = ((this.sizeState.getValue() as h1.j).a shr 32).toInt() / 2.0f + x
                val y = t0.b_2.g(visibleCenter)
                val centerOffset =
                    Z5.a_2.c(centerX, ((this.sizeState.getValue() as h1.j).a and 0xffffffffL).toInt() / 2.0f + y)
                val index = owner.itemIndex
                this.label = 1
                // label 1 is set first, so resuming after startDrag suspends ends in branch 1.
                if (owner.dragState.startDrag(index, centerOffset, this) === state) return state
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
