/*
 * Scrolls listState to index 0 only when no item is selected.
 */
package app.calculator

import D.I_2

suspend fun ScrollToStart(listState: I_2, selectedId: Int?) {
  if (selectedId == null) {
    // scroll to top
    I_2.j(listState, 0)
  }
}
