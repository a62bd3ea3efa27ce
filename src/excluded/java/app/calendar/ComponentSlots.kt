/*
 * Renders one small slot of a component, chosen by kind, from a single untyped state. Each branch
 * casts state.value to the type it expects: String for 0, Boolean for 1 through 7, and a
 * composable lambda for the rest. A kind paired with a value of another type fails with a
 * ClassCastException at composition.
 */
package app.calendar

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics

class ComponentSlots(
    val state: MutableState<*>,
    val kind: Int
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // isBlank also treats whitespace-only text as empty, so no Text node is emitted
                // for it.
                if (!(state.value as String).isBlank()) {
                    Text(state.value as String)
                }
            }
            1, 2, 4, 5, 7 -> {
                ExposedDropdownMenuDefaults.TrailingIcon(expanded = state.value as Boolean)
            }
            3 -> {
                if (state.value as Boolean) {
                    Icon(U9.a_2.s(), contentDescription = null)
                }
            }
            6 -> {
                // false shows the keyboard icon and true shows the schedule icon.
                val icon = if (!(state.value as Boolean)) {
                    Icons.Outlined.Keyboard
                } else {
                    Icons.Outlined.Schedule
                }
                Icon(icon, contentDescription = null)
            }
            else -> {
                // Marking the box as a traversal group makes accessibility services visit the
                // lambda's content together.
                Box(Modifier.semantics { isTraversalGroup = true }) {
                    (state.value as @Composable () -> Unit)()
                }
            }
        }
    }
}
