package app.calendar2

import kotlinx.coroutines.flow.first

class UpdateStateFlow(
    private val store: OverviewViewModel,
) {

    suspend fun update() {
        val vm = store
        val flow = vm.selectedDayState
        // Retry until the state is replaced without a concurrent change in between.
        while (true) {
            val previous = flow.value
            // The config is read again on each pass, so a retry writes the latest stored state.
            val updated = vm.settingsSource.store.first().general.transactionsViewMode
            if (flow.compareAndSet(previous, updated)) {
                return
            }
        }
    }
}
