package app.calendar2

import kotlinx.coroutines.flow.FlowCollector

/** The transactions screen before its first state is built. */
internal data object LoadingState : ScreenState()

/** At the start of the screen state: reads the stored view mode when none is chosen yet. */
class OnStartAction(private val viewModel: OverviewViewModel) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        if (viewModel.selectedDayState.value == null) UpdateStateFlow(viewModel).update()
    }
}
