package app.calculator

import D.I_2
import app.reminders.animateScrollToItem
import b0.X_2

suspend fun ScrollToSelected(
        items: List<Any?>,
        listState: I_2,
        selectedId: Int?,
        isInitialized: X_2<Boolean>,
        idSelector: (Any?) -> Int,
        lastSelectedId: X_2<Int?>
) {
  val initBoolean: Boolean = isInitialized.value
  if (initBoolean) {
    // We already initialized. Just scroll if selected ID changed.
    if (selectedId != lastSelectedId.value) {
      selectedId?.let { sid ->
        val index = items.indexOfFirst { idSelector(it) == sid }
        if (index != -1) {
          // Smooth scroll
          animateScrollToItem(listState, index, true)
        }
      }
      // Recorded even when the id is null or not in the list, so the same id is not searched again
      // until it changes.
      lastSelectedId.value = selectedId
    }
  } else {
    // First run: jump without animation
    val index = items.indexOfFirst { idSelector(it) == selectedId }
    if (index != -1) {
      // Snap instantly to the position
      animateScrollToItem(listState, index, false)
    }
    // Set even when no match was found, so later calls only animate.
    isInitialized.value = true
  }
}
