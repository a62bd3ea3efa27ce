/*
 * Calls a() on each pointer change, then passes the packed position value to
 * owner.dragState.onDrag.
 */
package app.ui.composables

class PointerChangeHandler(
    val owner: DragItemState,
    val kind: Int
) : X6.e_2 {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        val change = p0 as G0.o_2
        val position = p1 as t0.b_2
        change.a()
        this.owner.dragState.onDrag(position.a)
        return Unit
    }
}
