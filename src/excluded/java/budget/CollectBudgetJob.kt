/*
 * Collects the flow that SnapshotUtils.observe builds from a handler holding the flag into the
 * kind-0 collector, which starts or ends the input session on each value.
 */
package budget

import input.Constraints
import input.Layout
import kotlinx.coroutines.CoroutineScope
import picker.ClickHandler
import runtime.MutableState
import runtime.SnapshotUtils
import state.BudgetState

/** Starts or ends the input session as [flag] changes; the session is ended once collection stops. */
class CollectBudgetJob(
    val session: Session,
    val flag: MutableState<Boolean>,
    val layout: Layout,
    val state: BudgetState,
    val constraints: Constraints,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SnapshotUtils.observe(
                ClickHandler(flag, 4)
            ).collect(
                BudgetCollector(
                    session, layout, state,
                    constraints, 0
                )
            )
        } finally {
            // Runs however collection stops, including cancellation, so endSession is always
            // reached.
            SessionCleaner.endSession(session)
        }
    }
}
